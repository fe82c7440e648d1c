/*
 * Dialog button listener for the classroom screen. A click on any button dismisses the dialog and
 * then opens the authority management screen through MiscUtils, using the stored classroom
 * activity.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.DialogInterface;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class AuthorityDialogClickListener implements EduCustomizedDialog.OnDialogBtnClickListener {
    final ClassroomActivity activity;

    AuthorityDialogClickListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn btn) {
        dialog.dismiss();
        MiscUtils.startAuthoryManagerActivity(this.activity);
    }
}
