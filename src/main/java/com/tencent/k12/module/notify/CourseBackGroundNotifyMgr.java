/*
 * Shows an ongoing status-bar notification while a class runs, with the time elapsed since the
 * class began, and refreshes it once a second. Callers set the planned and real begin times and
 * the teacher name, then call notifyStatusBar. That call posts the notification and starts a loop
 * in which NotifyRefreshTask rebuilds it from the shared builder and notificationManager fields
 * every 1000 ms on the UI thread. clearNotification or reset nulls those fields and clears
 * isNotifying, which ends the loop.
 */
package com.tencent.k12.module.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.k12.R;
import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.ImageUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;

import java.util.HashMap;
import java.util.Locale;

/**
 * <p>Title: CourseBackGroundNotifyMgr</p>
 * <p>Description: 后台时状态栏通知的管理类</p>
 */
public class CourseBackGroundNotifyMgr extends AppMgrBase
{
    private static final String TAG = "CourseBackGroundNotifyMgr";
    /**
     * Package-private so NotifyRefreshTask can reuse them; they are non-null only between
     * notifyStatusBar and clearNotification or reset.
     */
    NotificationManager notificationManager;
    Notification.Builder builder;
    /**
     * Read by NotifyRefreshTask to decide whether to post the next refresh.
     */
    boolean isNotifying = false;
    /**
     * Begin times are in seconds, and 0 means not set; formatDuringTime multiplies them by 1000
     * before comparing them with the millisecond clock.
     */
    private long planClassBeginTime = 0;
    private long realClassBeginTime = 0;
    private String teacherName = "";
    private String teacherUin = "";

    public static CourseBackGroundNotifyMgr getInstance()
    {
        return getAppCore().getAppMgr(CourseBackGroundNotifyMgr.class);
    }

    @Override
    protected void onTerminate()
    {

    }

    public void start()
    {

    }

    /**
     * Puts every field back to its initial value, and the nulled builder makes a pending refresh
     * return without rescheduling; a notification already posted is not cancelled here.
     */
    public void reset()
    {
        isNotifying = false;
        builder = null;
        notificationManager = null;
        planClassBeginTime = 0;
        realClassBeginTime = 0;
        teacherName = "";
        teacherUin = "";
    }

    public void setPlanClassBeginTime(long aTime)
    {
        planClassBeginTime = aTime;
    }

    /**
     * Only the first non-zero time is kept; later calls are ignored until reset sets the field
     * back to 0.
     */
    public void setRealClassBeginTime(long aTime)
    {
        if (realClassBeginTime == 0) {
            realClassBeginTime = aTime;
        }
    }

    /**
     * Null is stored as an empty string, so buildNotification never puts null into the title.
     */
    public void setTeacherName(String aName)
    {
        teacherName = aName;
        if (teacherName == null)
        {
            teacherName = "";
        }
    }

    public void setTeacherUin(String aUin)
    {
        teacherUin = aUin;
    }

    /**
     * 停留在上课界面，则状态栏会触发一个通知，格式为: 老师姓名 老师正在上课,  时间格式为: 00:00:05开始逐渐增加
     */
    public void notifyStatusBar()
    {
        if (planClassBeginTime == 0) {
            LogUtils.e(TAG, "class has not begin");
            return;
        }

        // An empty result means the begin time is still in the future, so nothing is posted.
        if(TextUtils.isEmpty(formatDuringTime())){
            LogUtils.e(TAG, "duringTime is empty");
            return;
        }

        Context context = AppRunTime.getInstance().getApplication().getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        builder = buildNotification();
        Notification aNotification = builder.build();
        // Ongoing plus no-clear stops the user from swiping the notification away or removing it
        // with clear-all; only cancel with the same id removes it.
        aNotification.flags |= Notification.FLAG_ONGOING_EVENT;
        aNotification.flags |= Notification.FLAG_NO_CLEAR;

        notificationManager.notify(NotifyCmd.notificationId, aNotification);
        Report.reportCustomData("course_bk_notify_send", true, -1, new HashMap<String, String>(), false);
        // Set before scheduling so that the first refresh keeps the loop going.
        isNotifying = true;
        scheduleRefresh();
    }

    private Notification.Builder buildNotification()
    {
        Context context = AppRunTime.getInstance().getApplication().getApplicationContext();
        Notification.Builder builder = BaseNotificationManager.createBuilder(context);
        builder.setContentTitle(teacherName + "老师正在上课");
        builder.setContentText(formatDuringTime());
        builder.setContentIntent(createContentIntent());

        builder.setTicker("星课堂上课中");
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.k12_app_logo_small);
        builder.setOngoing(true);
        Bitmap notifyLargeIcon = ImageUtils.decodeSampledBitmapFromResource(context.getResources(), R.drawable.app_notify_icon_large, 300, 300);
        builder.setLargeIcon(notifyLargeIcon);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(Color.TRANSPARENT);
        }
        return builder;
    }

    /**
     * The tap opens ClassroomActivity with notify_source set to SOURCE_NOTIFICATION; request code
     * 0 with FLAG_CANCEL_CURRENT replaces any earlier matching PendingIntent, so the extras are
     * fresh.
     */
    private PendingIntent createContentIntent()
    {
        Intent intent = new Intent(AppRunTime.getInstance().getCurrentActivity(), ClassroomActivity.class);

        intent.putExtra("notify_source", NotifySource.SOURCE_NOTIFICATION);
        return PendingIntent.getActivity(AppRunTime.getInstance().getCurrentActivity(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Does nothing when no planned begin time is set or nothing was posted; otherwise it cancels
     * by the shared id and drops state, so the refresh loop stops on its next run.
     */
    public void clearNotification()
    {
        if (planClassBeginTime == 0) {
            return;
        }

        if (builder == null || notificationManager == null) {
            return;
        }

        notificationManager.cancel(NotifyCmd.notificationId);
        isNotifying = false;
        builder = null;
        notificationManager = null;
    }

    final String formatDuringTime()
    {
        long from = planClassBeginTime;
        // The real begin time replaces the plan only when it is set and earlier, so an early start
        // is counted from the real time.
        if (realClassBeginTime < planClassBeginTime && realClassBeginTime > 0) {
            LogUtils.i(TAG, "getTimeFormat, realtime is smaller than plantime, realtime=%d, plantime=%d", realClassBeginTime, planClassBeginTime);
            from = realClassBeginTime;
        }
        long duringTime = KernelUtil.currentTimeMillis() - from * 1000;
        LogUtils.i(TAG, "getTimeFormat, duringTime=%d, realtime=%d, plantime=%d", duringTime, realClassBeginTime, planClassBeginTime);
        if (duringTime < 0) {
            return "";
        }
        // Example: 3725 s gives hour 1, then 125/60 = 2 minutes and 125%60 = 5 seconds, formatted
        // as "01:02:05"; hours are not capped at 24.
        duringTime/=1000; // milliseconds to seconds
        final long hour = duringTime/3600;
        final long minute = (duringTime %3600)/60;
        final long second = (duringTime %3600) %60;
        return String.format(Locale.CHINESE, "%02d:%02d:%02d", hour, minute, second);
    }

    final void scheduleRefresh()
    {
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(refreshTask, 1000);
    }

    private Runnable refreshTask = new NotifyRefreshTask(this);
}
