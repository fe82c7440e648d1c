/*
 * Button handler for the enter-group failure dialog: it dismisses the dialog and finishes the
 * activity reached through the callback, so the classroom is left.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class EnterGroupFailDialogListener implements EduCustomizedDialog.OnDialogBtnClickListener {
    final EnterGroupCallback callback;

    EnterGroupFailDialogListener(EnterGroupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, EduCustomizedDialog.DialogBtn dialogBtn) {
        dialogInterface.dismiss();
        this.callback.activity.finish();
    }
}
