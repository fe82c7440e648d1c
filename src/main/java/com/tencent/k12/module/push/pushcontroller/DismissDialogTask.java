/*
 * Timed auto-close for a course reminder dialog, posted by PushCourseReminderController with a
 * delay of durationSeconds times 1000 ms.
 */
package com.tencent.k12.module.push.pushcontroller;

import android.content.Context;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.kernel.AppRunTime;

class DismissDialogTask implements Runnable
{
    final PushCourseReminderController controller;
    final Context context;
    final EduCustomizedDialog dialog;

    DismissDialogTask(PushCourseReminderController controller, Context context, EduCustomizedDialog dialog)
    {
        this.controller = controller;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        // A button or ShowDialogTask has already cleared the flag if the dialog is closed or was
        // never shown, so there is nothing left to do.
        if (context == null || !PushCourseReminderController.dialogShowing)
        {
            LogUtils.e("PushCourseReminder", "s_isDialogShow is false or context is null");
            return;
        }
        // Dismisses only while the activity the dialog was built on is still current and not
        // finishing. Otherwise nothing is dismissed and dialogShowing stays as it is.
        if (context == AppRunTime.getInstance().getCurrentActivity()
                && !AppRunTime.getInstance().getCurrentActivity().isFinishing())
        {
            dialog.dismiss();
            PushCourseReminderController.dialogShowing = false;
        }
    }
}
