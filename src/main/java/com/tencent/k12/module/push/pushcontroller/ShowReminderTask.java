/*
 * Runs on the UI thread after onNotify's delay. It parses the course push, lets through at most
 * one reminder per lesson URL for the current user, and hands that one to dispatchReminder.
 */
package com.tencent.k12.module.push.pushcontroller;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.MemoryDB;

class ShowReminderTask implements Runnable
{
    final PushCourseReminderController controller;
    final PushMsgData data;

    ShowReminderTask(PushCourseReminderController controller, PushMsgData data)
    {
        this.controller = controller;
        this.data = data;
    }

    @Override
    public void run()
    {
        OperationMsgPushController.OperationMsgPushInfo info = controller.parsePushInfo(data);
        if (info == null)
        {
            return;
        }

        String reminderKey = controller.getReminderKey(info);
        Boolean eligible = (Boolean) MemoryDB.getUserValue(reminderKey);
        // 同一节课只提醒一次
        if (eligible != null && eligible)
        {
            LogUtils.i("PushCourseReminder", "此课程已经显示过提醒，url:" + info.url);
            return;
        }
        // The URL is marked as reminded before dispatch. If the dialog is then dropped by the
        // frequency limit or an open dialog, this URL is still not reminded again.
        MemoryDB.setUserValue(reminderKey, true);
        controller.dispatchReminder(info);
    }
}
