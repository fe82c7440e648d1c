package com.tencent.k12.module.audiovideo.widget;

import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class DialogDismissListener2 implements EduCustomizedDialog.OnDialogBtnClickListener {
    final ClassroomActivity other;

    DialogDismissListener2(ClassroomActivity classroomActivity) {
        this.other = classroomActivity;
    }

    /**
     * Every button of this dialog only dismisses it; which button was pressed is ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn btn) {
        dialog.dismiss();
    }
}
