package com.tencent.k12.module.push.pushcontroller;

import android.view.WindowManager;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.module.popup.PopupUtil;

class ShowDialogTask implements Runnable
{
    final PushCourseReminderController controller;
    final EduCustomizedDialog dialog;

    ShowDialogTask(PushCourseReminderController controller, EduCustomizedDialog dialog)
    {
        this.controller = controller;
        this.dialog = dialog;
    }

    /**
     * The dialog is skipped when a popup has already been notified. BadTokenException occurs when
     * the activity window is gone by the time this runs; it is logged and the dialog is not shown.
     * Either way dialogShowing is cleared, so later reminders can show.
     */
    @Override
    public void run()
    {
        try
        {
            if(PopupUtil.popupNotified){
                PushCourseReminderController.dialogShowing = false;
                return;
            }
            dialog.show();
        } catch (WindowManager.BadTokenException t)
        {
            PushCourseReminderController.dialogShowing = false;
            LogUtils.e("PushCourseReminder", t.getMessage());
        }
    }
}
