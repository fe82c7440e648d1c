/*
 * Cancel button handler for the upload-log confirmation dialog built by UploadLogClickListener.
 * Pressing it only dismisses the dialog, so no log upload starts.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class CancelUploadLogListener implements EduCustomizedDialog.OnDialogBtnClickListener {
    final UploadLogClickListener listener;

    CancelUploadLogListener(UploadLogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn dialogBtn) {
        dialog.dismiss();
    }
}
