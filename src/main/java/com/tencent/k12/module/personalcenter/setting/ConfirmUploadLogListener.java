/*
 * Confirm button handler for the upload-log dialog. It dismisses the dialog first, then starts the
 * upload through the activity held by the UploadLogClickListener that built the dialog.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class ConfirmUploadLogListener implements EduCustomizedDialog.OnDialogBtnClickListener {
    final UploadLogClickListener listener;

    ConfirmUploadLogListener(UploadLogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn dialogBtn) {
        dialog.dismiss();
        listener.activity.uploadLog();
    }
}
