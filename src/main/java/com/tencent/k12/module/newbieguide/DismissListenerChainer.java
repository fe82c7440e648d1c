/*
 * Dismiss listener that passes each dismiss event on to the wrapped OnDismissListener; the wrapped
 * listener may be null, in which case the event is dropped without error.
 */
package com.tencent.k12.module.newbieguide;

import android.content.DialogInterface;

final class DismissListenerChainer implements DialogInterface.OnDismissListener {
    final DialogInterface.OnDismissListener listener;

    DismissListenerChainer(DialogInterface.OnDismissListener onDismissListener) {
        this.listener = onDismissListener;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.listener != null) {
            this.listener.onDismiss(dialogInterface);
        }
    }
}
