/*
 * Handles the enter-class button of the course reminder dialog. It closes the dialog, clears the
 * shared dialogShowing flag, rewrites the lesson URL, opens it and reports the click.
 */
package com.tencent.k12.module.push.pushcontroller;

import android.content.DialogInterface;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.homeeducation.HomeEducationManager;
import com.tencent.k12.module.popup.PopupUtil;

class DialogConfirmListener implements EduCustomizedDialog.OnDialogBtnClickListener
{
    final PushCourseReminderController controller;
    final OperationMsgPushController.OperationMsgPushInfo info;

    DialogConfirmListener(PushCourseReminderController controller, OperationMsgPushController.OperationMsgPushInfo info)
    {
        this.controller = controller;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn btn)
    {
        dialog.dismiss();
        PushCourseReminderController.dialogShowing = false;
        LogUtils.i("直播入口", "上课提醒 %s", info.url);
        // The rewritten URL is written back into info, so OpenPageDelayTask, which reads info.url
        // when it runs, opens the same address.
        info.url = HomeEducationManager.replaceHomeEducationClassUrl(info.url);

        // From inside a classroom, the current classroom activity is finished first and the page
        // is opened 1500 ms later on the UI thread rather than at once.
        if (AppRunTime.getInstance().getCurrentActivity() instanceof ClassroomActivity)
        {
            AppRunTime.getInstance().getCurrentActivity().finish();
            ThreadMgr.postToUIThread(new OpenPageDelayTask(this), 1500);
        }
        else
        {
            LocalUri.openPage(info.url);
            // Only the direct-open path calls setCanShowThisTime(false); the classroom path leaves
            // that setting unchanged.
            PopupUtil.setCanShowThisTime(false);
        }
        // The click is reported under the fixed key push_course, with the push id in ext1.
        Report.k12Builder().setModuleName("push").setAction(Report.Action.CLICK).setTarget("push_click").setExt1(String.valueOf(info.pushId)).submit("push_course");
        LogUtils.d("pushTest", "click notify, pushKey is %s, pushId is %d", "push_course", info.pushId);
    }
}
