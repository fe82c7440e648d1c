/*
 * Dismiss listener that calls the wrapped OnDismissListener with the same DialogInterface when the
 * dialog closes; if the wrapped listener is null, nothing happens on dismissal.
 */
package com.tencent.k12.module.newbieguide;

import android.content.DialogInterface;

final class DismissListenerProxy implements DialogInterface.OnDismissListener {
    final DialogInterface.OnDismissListener listener;

    DismissListenerProxy(DialogInterface.OnDismissListener onDismissListener) {
        this.listener = onDismissListener;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.listener != null) {
            this.listener.onDismiss(dialogInterface);
        }
    }
}
