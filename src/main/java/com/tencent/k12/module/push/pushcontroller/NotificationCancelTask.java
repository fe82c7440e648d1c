/*
 * Cancels a notification only if the current time is past the deadline AndroidNotificationUtil
 * stored for that id, so a notification re-shown under the same id with a later deadline survives
 * an older task.
 */
package com.tencent.k12.module.push.pushcontroller;

import android.app.NotificationManager;

import com.tencent.k12.kernel.KernelUtil;

final class NotificationCancelTask implements Runnable
{
    final int notifyId;
    final NotificationManager notificationManager;

    NotificationCancelTask(int notifyId, NotificationManager notificationManager)
    {
        this.notifyId = notifyId;
        this.notificationManager = notificationManager;
    }

    @Override
    public void run()
    {
        Long endT = AndroidNotificationUtil.cancelTimes.get(notifyId);
        if (KernelUtil.currentTimeMillis() - endT > 0)
        {
            notificationManager.cancel(notifyId);
        }
    }
}
