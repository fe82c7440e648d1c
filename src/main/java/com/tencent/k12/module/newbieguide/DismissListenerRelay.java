/*
 * Hands each dismiss event to the OnDismissListener held since construction, passing the
 * DialogInterface through; a null listener is tolerated and then the dismiss event is simply
 * ignored.
 */
package com.tencent.k12.module.newbieguide;

import android.content.DialogInterface;

final class DismissListenerRelay implements DialogInterface.OnDismissListener {
    final DialogInterface.OnDismissListener listener;

    DismissListenerRelay(DialogInterface.OnDismissListener onDismissListener) {
        this.listener = onDismissListener;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.listener != null) {
            this.listener.onDismiss(dialogInterface);
        }
    }
}
