/*
 * Closes the course reminder dialog from its other button and clears
 * PushCourseReminderController.dialogShowing so a later reminder may show; nothing is opened or
 * reported.
 */
package com.tencent.k12.module.push.pushcontroller;

import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;

class DialogDismissListener implements EduCustomizedDialog.OnDialogBtnClickListener
{
    final PushCourseReminderController controller;

    DialogDismissListener(PushCourseReminderController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn btn)
    {
        dialog.dismiss();
        PushCourseReminderController.dialogShowing = false;
    }
}
