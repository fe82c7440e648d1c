/*
 * Runs one tick of the notification refresh loop: it updates the elapsed-time text on the
 * manager's builder, reposts under the same id, and reschedules itself while isNotifying stays
 * true.
 */
package com.tencent.k12.module.notify;

import android.app.Notification;

import com.tencent.k12.common.utils.LogUtils;

class NotifyRefreshTask implements Runnable
{
    final CourseBackGroundNotifyMgr manager;

    NotifyRefreshTask(CourseBackGroundNotifyMgr owneMgr)
    {
        manager = owneMgr;
    }

    @Override
    public void run()
    {
        // These fields are null after clearNotification or reset, and returning here without
        // rescheduling ends the loop.
        if(manager.builder == null || manager.notificationManager == null)
        {
            return;
        }
        manager.builder.setContentText(manager.formatDuringTime());
        Notification aNotification = manager.builder.build();
        aNotification.flags |= Notification.FLAG_ONGOING_EVENT;
        aNotification.flags |= Notification.FLAG_NO_CLEAR;

        // A failed notify is only logged, so the loop keeps going.
        try {
            manager.notificationManager.notify(NotifyCmd.notificationId, aNotification);
        } catch (RuntimeException e) {
            LogUtils.e("CourseBackGroundNotifyMgr", "Notify error, error message:" + e.getMessage());
        }

        if (manager.isNotifying) {
            manager.scheduleRefresh();
        }
    }

}
