/*
 * Forwards onDismiss, unchanged, to the OnDismissListener supplied at construction; because that
 * listener may be null, it is checked first and the event is then silently ignored.
 */
package com.tencent.k12.module.newbieguide;

import android.content.DialogInterface;

final class DismissListenerForwarder implements DialogInterface.OnDismissListener {
    final DialogInterface.OnDismissListener listener;

    DismissListenerForwarder(DialogInterface.OnDismissListener onDismissListener) {
        this.listener = onDismissListener;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.listener != null) {
            this.listener.onDismiss(dialogInterface);
        }
    }
}
