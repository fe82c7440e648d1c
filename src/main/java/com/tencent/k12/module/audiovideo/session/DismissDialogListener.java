/*
 * Button listener for EduCustomizedDialog that only dismisses the dialog; in
 * LiveWarning.showDialog that dismissal then fires the dialog's dismiss listener.
 */
package com.tencent.k12.module.audiovideo.session;

import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

final class DismissDialogListener implements EduCustomizedDialog.OnDialogBtnClickListener {
    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn which) {
        dialog.dismiss();
    }
}
