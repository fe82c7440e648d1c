/*
 * Relays the dialog's dismiss event to the OnDismissListener given at construction, with the same
 * DialogInterface; a null wrapped listener makes dismissal do nothing here.
 */
package com.tencent.k12.module.newbieguide;

import android.content.DialogInterface;

final class DismissListenerDelegate implements DialogInterface.OnDismissListener {
    final DialogInterface.OnDismissListener listener;

    DismissListenerDelegate(DialogInterface.OnDismissListener onDismissListener) {
        this.listener = onDismissListener;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.listener != null) {
            this.listener.onDismiss(dialogInterface);
        }
    }
}
