/*
 * Keeps one custom notification per download task, keyed by the task's download id, and updates
 * its RemoteViews as callers report start, pause, progress, finish and removal. The constructor
 * picks a dark or light layout and colors from the system notification title color. It also
 * registers one receiver for the four click actions and subscribes to app background and
 * foreground events. Each notification's state button, tap and dismiss send broadcasts that carry
 * the task id. Posting goes through showNotify, which skips entries whose notifyId is still 0;
 * finishing or cancelling also unbinds and stops DownloadForegroundService.
 */
package com.tencent.k12.module.download;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.R;
import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.notify.BaseNotificationManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Used as an app manager: getInstance looks it up through the app core, and onTerminate undoes the
 * receiver and event registrations made in the constructor.
 */
public class DownloadNotificationMaker extends AppMgrBase {
    private static final String TAG = "DownloadNotificationMaker";

    private static final String ACTION_START = "downloadstart";
    private static final String ACTION_PAUSE = "downloadpause";
    private static final String ACTION_OPEN_PAGE = "downloadopenpage";
    private static final String ACTION_CANCEL = "downloadcancel";
    private static final String EXTRA_TASK_ID = "downloadtaskid";

    private EventObserverHost eventHost = new EventObserverHost();
    private EventObserver inBackgroundObserver;
    private EventObserver inForegroundObserver;
    private BroadcastReceiver notifyReceiver;
    private ServiceConnection serviceConnection;
    /**
     * Incremented for every PendingIntent created, so with FLAG_CANCEL_CURRENT each button, tap or
     * dismiss intent gets its own request code and does not replace the intent of another task or
     * action.
     */
    private int requestCode = 0;
    private int detailColor;
    private int titleColor;
    private int layoutId;
    private int iconBackgroundRes;
    private int pauseIconRes;
    private int runningIconRes;

    /**
     * One entry per download task id; newDownload adds it and removeDownload deletes it.
     */
    Map<String, NotifyData> notifyDataMap = new HashMap<String, NotifyData>();
    int nextNotifyId = 1;

    /**
     * stopForegroundService unbinds only while this is non-null and then clears it;
     * setFinishedState also checks it before calling hideForeground.
     */
    DownloadForegroundService.ServiceBinder foregroundService;

    public DownloadNotificationMaker() {
        LogUtils.i(TAG, "DownloadNotificationMaker init");
        notifyReceiver = new ActionBroadcastReceiver(this);
        serviceConnection = new ForegroundServiceConnection(this);
        inBackgroundObserver = new BackgroundEventObserver(this, eventHost);
        inForegroundObserver = new ForegroundEventObserver(this, eventHost);

        Context context = AppRunTime.getInstance().getApplication().getApplicationContext();

        // Must run before any createRemoteViews call, since the layout, text colors and icons used
        // there are chosen here.
        applyThemeColors();

        context.registerReceiver(notifyReceiver, new IntentFilter(ACTION_START));
        context.registerReceiver(notifyReceiver, new IntentFilter(ACTION_PAUSE));
        context.registerReceiver(notifyReceiver, new IntentFilter(ACTION_OPEN_PAGE));
        context.registerReceiver(notifyReceiver, new IntentFilter(ACTION_CANCEL));

        EventMgr.getInstance().addEventObserver("ev_InBackground", inBackgroundObserver);
        EventMgr.getInstance().addEventObserver("ev_InForeground", inForegroundObserver);
    }

    /**
     * Picks text that contrasts with the system's notification title color. A dark title color
     * gets the dark layout with a black title, half-transparent black detail and a transparent
     * icon background. Otherwise the light layout gets white text and a white icon background.
     */
    private void applyThemeColors() {
        int color = NotificationColorReader.readTitleTextColor();
        if (NotificationColorReader.isDarkColor(color)) {
            // 0x7F 表示透明度50%
            LogUtils.i(TAG, "is dark");
            titleColor = 0xFF000000;
            detailColor = 0x7F000000;
            layoutId = R.layout.layout_download_notification_dark_view;

            iconBackgroundRes = R.drawable.app_notify_88x88_bg_trans;
            pauseIconRes = R.drawable.download_pause_notify_dark;
            runningIconRes = R.drawable.download_running_notify_dark;
        } else {
            LogUtils.i(TAG, "is light");
            titleColor = 0xFFFFFFFF;
            detailColor = 0x7FFFFFFF;
            layoutId = R.layout.layout_download_notification_light_view;

            iconBackgroundRes = R.drawable.app_notify_88x88_bg_white;
            pauseIconRes = R.drawable.download_pause_notify_light;
            runningIconRes = R.drawable.download_running_notify_light;
        }
    }

    @Override
    protected void onTerminate() {
        AppRunTime.getInstance().getApplication().getApplicationContext().unregisterReceiver(notifyReceiver);
        EventMgr.getInstance().delEventObserver("ev_InBackground", inBackgroundObserver);
        EventMgr.getInstance().delEventObserver("ev_InForeground", inForegroundObserver);
        LogUtils.i(TAG, "onTerminate");
    }

    public static DownloadNotificationMaker getInstance() {
        return getAppCore().getAppMgr(DownloadNotificationMaker.class);
    }

    /**
     * A task id already in the map counts as a resume and only flips the running state; an unknown
     * id creates a new entry, so starting the same task twice never makes a second notification.
     */
    public void startDownload(DownloadTaskInfo taskInfo) {
        if (taskInfo == null) {return;}
        LogUtils.i(TAG, "startDownload, reqid=%s", taskInfo.getDownloadTaskId());

        NotifyData notifyData = notifyDataMap.get(taskInfo.getDownloadTaskId());

        if (notifyData != null) {
            LogUtils.i(TAG, "resume");
            setRunningState(notifyData, true);
        } else {
            newDownload(taskInfo);
        }
    }

    /**
     * Unknown task ids are ignored, so pausing before startDownload has no effect.
     */
    public void pauseDownload(DownloadTaskInfo taskInfo) {
        if (taskInfo == null) {return;}
        LogUtils.i(TAG, "pauseDownload, reqid=%s", taskInfo.getDownloadTaskId());

        NotifyData notifyData = notifyDataMap.get(taskInfo.getDownloadTaskId());

        if (notifyData == null) {return;}

        setRunningState(notifyData, false);
    }

    public void finishDownload(final DownloadTaskInfo taskInfo) {
        if (taskInfo == null) {return;}
        LogUtils.i(TAG, "finishDownload, reqid=%s", taskInfo.getDownloadTaskId());

        // Fills the bar and shows the completed text at once, then posts FinishDownloadTask,
        // holding this manager and the task, to the UI thread.
        setDownloadProgress(taskInfo, 100);
        ThreadMgr.postToUIThread(new FinishDownloadTask(this, taskInfo));
    }

    /**
     * An id with no entry, for example one already removed, is skipped.
     */
    public void doFinishDownload(final DownloadTaskInfo taskInfo) {
        if (taskInfo == null) {return;}
        LogUtils.i(TAG, "doFinishDownload, reqid=%s", taskInfo.getDownloadTaskId());

        NotifyData notifyData = notifyDataMap.get(taskInfo.getDownloadTaskId());
        if (notifyData == null) {return;}

        setFinishedState(notifyData);
    }

    public void removeDownload(final DownloadTaskInfo taskInfo) {
        if (taskInfo == null) {return;}
        LogUtils.i(TAG, "removeDownload, reqid=%s", taskInfo.getDownloadTaskId());

        NotifyData notifyData = notifyDataMap.get(taskInfo.getDownloadTaskId());

        if (notifyData == null) {return;}

        // The notification is cancelled before the entry is dropped, because cancelNotify needs
        // the entry's notifyId.
        cancelNotify(notifyData);

        notifyDataMap.remove(taskInfo.getDownloadTaskId());
    }

    public void setDownloadProgress(DownloadTaskInfo taskInfo, int progressPercent) {
        if (taskInfo == null) {return;}
        LogUtils.i(TAG, "setDownloadProgress, reqid=%s, progressPercent=%d", taskInfo.getDownloadTaskId(), progressPercent);

        NotifyData notifyData = notifyDataMap.get(taskInfo.getDownloadTaskId());

        if (notifyData == null) {return;}

        // At 100 the state button is hidden and the detail switches to the completed text, so a
        // full bar never shows a pause button.
        if (progressPercent == 100) {
            LogUtils.i(TAG, "setDownloadProgress, 100");
            showCompletedText(notifyData);
        }

        // The max is fixed at 100, so progressPercent is used directly; 37 fills 37% of the bar.
        // Values outside 0..100 are passed on unchecked.
        notifyData.remoteViews.setProgressBar(R.id.progress, 100, progressPercent, false);
        showNotify(notifyData, null);
    }

    private void newDownload(DownloadTaskInfo taskInfo) {
        if (taskInfo == null) {return;}
        LogUtils.i(TAG, "newDownload, reqid=%s", taskInfo.getDownloadTaskId());

        NotifyData notifyData = new NotifyData();
        notifyData.taskInfo = taskInfo;
        notifyData.remoteViews = createRemoteViews();
        notifyData.builder = buildNotification(notifyData.remoteViews, taskInfo);
        // An id of 0 makes showNotify and cancelNotify return early, so this entry is not posted
        // until a nonzero notifyId is assigned.
        notifyData.notifyId = 0;

        setRunningState(notifyData, true);

        notifyDataMap.put(taskInfo.getDownloadTaskId(), notifyData);
    }

    private void setRunningState(NotifyData notifyData, boolean running) {
        if (notifyData == null) {return;}
        LogUtils.i(TAG, "setRunning, reqid=%s, running=%s", notifyData.taskInfo.getDownloadTaskId(), running);

        Context context = AppRunTime.getInstance().getApplication().getApplicationContext();

        // 下载状态
        String lessonName = notifyData.taskInfo.getLessonName();
        // Falls back to the task name when the lesson name is null; lesson "Math" gives
        // "《Math》下载中" while running and "《Math》暂停" when paused.
        String detail = String.format("《%s》%s",
                lessonName == null ? notifyData.taskInfo.getTaskName() : lessonName,
                running ? "下载中" : "暂停");
        notifyData.remoteViews.setTextViewText(R.id.detail, detail);
        // Made visible again here because showCompletedText hides it.
        notifyData.remoteViews.setViewVisibility(R.id.downloadstateimageview, View.VISIBLE);

        // 暂停/开始 状态
        notifyData.remoteViews.setImageViewResource(R.id.downloadstateimageview, running ? pauseIconRes : runningIconRes);
        // 暂停/开始 广播
        String action = running ? ACTION_PAUSE : ACTION_START;

        // The button offers the opposite action: ACTION_PAUSE while running, ACTION_START while
        // paused, each with the task id for the receiver.
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_TASK_ID, notifyData.taskInfo.getDownloadTaskId());
        // Each state change installs a new PendingIntent on the button, replacing the previous
        // one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode++, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        notifyData.remoteViews.setOnClickPendingIntent(R.id.downloadstateimageview, pendingIntent);

        showNotify(notifyData, null);
    }

    private void setFinishedState(NotifyData notifyData) {
        if (notifyData == null) {return;}
        LogUtils.i(TAG, "setFinish, reqid=%s", notifyData.taskInfo.getDownloadTaskId());

        showCompletedText(notifyData);

        // Asks the bound service to hide its foreground state before it is unbound and stopped
        // below.
        if (foregroundService != null) {
            foregroundService.hideForeground();
        }

        Context context = AppRunTime.getInstance().getApplication().getApplicationContext();
        stopForegroundService(context);

        notifyData.remoteViews.setProgressBar(R.id.progress, 100, 100, false);
        // No longer ongoing, so the user can swipe it away, which fires the ACTION_CANCEL delete
        // intent set in buildNotification.
        notifyData.builder.setOngoing(false);

        String lessonName = notifyData.taskInfo.getLessonName();
        // This text becomes the ticker, for example "下载完成: 《Math》".
        String content = String.format("%s《%s》", "下载完成: ",
                lessonName == null ? notifyData.taskInfo.getTaskName() : lessonName);
        showNotify(notifyData, content);
    }

    /**
     * Shared by setDownloadProgress(100) and setFinishedState; it only edits the views, and each
     * caller posts them afterwards. The state button is hidden because a finished task has no
     * pause or start action.
     */
    void showCompletedText(NotifyData notifyData) {
        String lessonName = notifyData.taskInfo.getLessonName();
        String detail = String.format("《%s》%s", lessonName == null ? notifyData.taskInfo.getTaskName() : lessonName, "下载完成");
        notifyData.remoteViews.setTextViewText(R.id.detail, detail);
        notifyData.remoteViews.setViewVisibility(R.id.downloadstateimageview, View.GONE);
    }

    private RemoteViews createRemoteViews() {
        Context context = AppRunTime.getInstance().getApplication().getApplicationContext();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);

        //设置图标 标题 详细内容
        remoteViews.setImageViewResource(R.id.icon, iconBackgroundRes);
        remoteViews.setTextViewText(R.id.title, "示例课堂");

        // 设置文本颜色
        remoteViews.setTextColor(R.id.title, titleColor);
        remoteViews.setTextColor(R.id.detail, detailColor);

        // 进度清零
        remoteViews.setProgressBar(R.id.progress, 100, 0, false);
        return remoteViews;
    }

    /**
     * Ongoing while downloading, so it cannot be swiped away; tapping sends ACTION_OPEN_PAGE and
     * dismissing sends ACTION_CANCEL, both carrying the task id. The builder is kept in NotifyData
     * and rebuilt for every update.
     */
    private Notification.Builder buildNotification(RemoteViews remoteViews, DownloadTaskInfo taskInfo) {
        @SuppressWarnings("deprecation")
        Notification.Builder builder = BaseNotificationManager.createBuilder(AppRunTime.getInstance().getApplication().getApplicationContext());
        builder.setContent(remoteViews);
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setSmallIcon(R.drawable.app_notify_icon);
        builder.setOngoing(true);

        builder.setContentIntent(createOpenPageIntent(taskInfo));
        builder.setDeleteIntent(createCancelIntent(taskInfo));
        return builder;
    }

    private PendingIntent createOpenPageIntent(DownloadTaskInfo taskInfo) {
        Context context = AppRunTime.getInstance().getApplication().getApplicationContext();
        Intent intent = new Intent(ACTION_OPEN_PAGE);
        intent.putExtra(EXTRA_TASK_ID, taskInfo.getDownloadTaskId());
        return PendingIntent.getBroadcast(context, requestCode++, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private PendingIntent createCancelIntent(DownloadTaskInfo taskInfo) {
        Context context = AppRunTime.getInstance().getApplication().getApplicationContext();
        Intent intent = new Intent(ACTION_CANCEL);
        intent.putExtra(EXTRA_TASK_ID, taskInfo.getDownloadTaskId());
        return PendingIntent.getBroadcast(context, requestCode++, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private void showNotify(NotifyData notifyData, String content) {
        if (notifyData == null) {
            LogUtils.i(TAG, "showNotify nofityData=null");
            return;
        }

        LogUtils.d(TAG, "showNotify, notifyId=%d, reqid=%s, ticker=%s", notifyData.notifyId, notifyData.taskInfo.getDownloadTaskId(), content);

        if (notifyData.notifyId == 0) {
            LogUtils.i(TAG, "showNotify nofityId=-1");
            return;
        }

        // Null content becomes an empty ticker, so an earlier ticker such as the finish text or
        // the foreground message is not carried into later updates.
        notifyData.builder.setTicker(content == null ? "" : content);

        Context context = AppRunTime.getInstance().getApplication().getApplicationContext();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same id updates the existing notification in place.
        nm.notify(notifyData.notifyId, notifyData.builder.build());
    }

    private void cancelNotify(NotifyData notifyData) {
        if (notifyData == null) {
            LogUtils.i(TAG, "cancelNotify nofityData=null");
            return;
        }

        LogUtils.i(TAG, "cancelNotify, notifyId=%d, reqid=%s", notifyData.notifyId, notifyData.taskInfo.getDownloadTaskId());

        if (notifyData.notifyId == 0) {
            LogUtils.i(TAG, "cancelNotify nofityId=-1");
            return;
        }

        Context context = AppRunTime.getInstance().getApplication().getApplicationContext();
        // Removing any task stops the foreground service, whichever task's notification it was
        // started with.
        stopForegroundService(context);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notifyData.notifyId);
    }

    /**
     * Scans up to 20 running tasks and moves each one whose top activity belongs to this app's
     * package to the front. There is no break, so with several matches each is moved in turn. A
     * null or empty list returns quietly.
     */
    final void bringAppToFront() {
        Context context = AppRunTime.getInstance().getApplication().getApplicationContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(20);

        if (taskInfos == null || taskInfos.isEmpty()) {
            return;
        }

        for (ActivityManager.RunningTaskInfo taskInfo : taskInfos) {
            if (taskInfo != null
                    && taskInfo.topActivity != null
                    && !TextUtils.isEmpty(taskInfo.topActivity.getPackageName())
                    && taskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                am.moveTaskToFront(taskInfo.id, 0);
            }
        }
    }

    /**
     * Sets a ticker only when the app is in the foreground and passes the built notification and
     * notifyId as extras. BIND_AUTO_CREATE creates the service if needed, and serviceConnection
     * receives the binder. Any exception is logged and dropped.
     */
    final void startForegroundService(NotifyData notifyData, boolean appInBackground) {
        try {
            Context context = AppRunTime.getInstance().getApplication().getApplicationContext();
            notifyData.builder.setTicker(appInBackground ? null : "示例课堂将继续为您下载");
            Intent intent = new Intent(context, DownloadForegroundService.class);
            intent.putExtra("Notification", notifyData.builder.build());
            intent.putExtra("NotifyId", notifyData.notifyId);
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * Unbinds only while a binder is held and clears it, so a second call does not unbind again;
     * stopService is called either way, and exceptions from both are logged.
     */
    private void stopForegroundService(Context context) {
        Intent intent = new Intent(context, DownloadForegroundService.class);

        try {
            if (foregroundService != null) {
                context.unbindService(serviceConnection);
                foregroundService = null;
            }
            context.stopService(intent);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * Per-task state held in notifyDataMap: the task, its RemoteViews, the builder reused for
     * every update and the posting id. The private constructor limits creation to the outer class.
     */
    class NotifyData {
        DownloadTaskInfo taskInfo;
        public RemoteViews remoteViews;
        public int notifyId;
        public Notification.Builder builder;

        private NotifyData() {}
    }
}
