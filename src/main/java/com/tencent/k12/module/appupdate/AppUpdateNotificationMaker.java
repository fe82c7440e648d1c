/*
 * Posts one status-bar notification for the update module through a process-wide singleton,
 * building it from the application context that AppRunTime provides. The channel is created before
 * the builder on each call.
 */
package com.tencent.k12.module.appupdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.tencent.k12.R;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.notify.BaseNotificationManager;

/**
 * @brief 可稍后更新时，后台下载安装包期间在通知栏提示
 */
class AppUpdateNotificationMaker {

    private static final int NOTIFY_ID = 0x7f0a0001;
    private static AppUpdateNotificationMaker instance = new AppUpdateNotificationMaker();

    static AppUpdateNotificationMaker getInstance() {
        return instance;
    }

    /**
     * type 1 表示正在下载
     */
    void showNotify(int type, String msg) {
        Context context = AppRunTime.getInstance().getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the notification service nothing is shown and the call returns quietly.
        if (manager == null) {
            return;
        }
        BaseNotificationManager.createChannel(context);
        Notification.Builder builder = BaseNotificationManager.createBuilder(context);
        // Any type other than 1 uses the app name as the title.
        builder.setSmallIcon(R.drawable.app_notify_icon)
                .setContentTitle(type == 1 ? "正在下载新版本" : context.getString(R.string.app_name))
                .setContentText(msg)
                .setAutoCancel(true);
        // The same id is used on every call, so a later notification replaces the earlier one
        // rather than adding another.
        manager.notify(NOTIFY_ID, builder.build());
    }
}
