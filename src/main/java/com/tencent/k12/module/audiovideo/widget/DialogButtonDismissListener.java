/*
 * Button listener for customised dialogs that closes the dialog on any button press; which button
 * was pressed is ignored and nothing else runs.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class DialogButtonDismissListener implements EduCustomizedDialog.OnDialogBtnClickListener {
    final ClassroomActivity activity;

    DialogButtonDismissListener(ClassroomActivity classroomActivity) {
        this.activity = classroomActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn btn) {
        dialog.dismiss();
    }
}
