/*
 * Shows a course reminder as a dialog over the current activity when a course push arrives.
 * onNotify posts a ShowReminderTask, which parses the payload, skips a URL already reminded and
 * calls dispatchReminder. showDialog then applies the frequency limit and the one-dialog rule
 * before building the dialog. It posts ShowDialogTask and, when a duration is set,
 * DismissDialogTask. The static dialogShowing flag is shared with those tasks and the two button
 * listeners.
 */
package com.tencent.k12.module.push.pushcontroller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.MemoryDB;
import com.tencent.k12.kernel.login.activity.SplashActivity;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.k12.module.push.PushModule;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 上课提醒控制器
 */
public class PushCourseReminderController implements PushModule.ICSPushNotify
{
    private static final String TAG = "PushCourseReminder";
    private final static String LATEST_REMINDER_TIME_KEY = "coures_latest_Reminder_Time";
    private final static String END_TIME_KEY = "coures_reminder_end_time";
    /**
     * Set when a reminder dialog is built and cleared by either button, by DismissDialogTask, or by
     * ShowDialogTask when it does not show the dialog.
     * While it is true, new reminders are dropped. It is static, so all controller instances share
     * it.
     */
    static boolean dialogShowing = false;

    void dispatchReminder(final OperationMsgPushController.OperationMsgPushInfo info)
    {
        if (AppRunTime.getInstance().getApplication().getApplicationContext() == null || info == null)
        {
            return;
        }

        // An empty URL would leave the enter-class button nothing to open, so the reminder is
        // logged as an assertion and dropped.
        if (TextUtils.isEmpty(info.url))
        {
            LogUtils.assertCondition(false, TAG, "上课提醒没有url?");
            return;
        }

        showDialog(info);
    }

    private void showDialog(final OperationMsgPushController.OperationMsgPushInfo info)
    {
        // The frequency check runs first and, when it passes, records now as the last reminder
        // time. A reminder dropped just below for lack of an activity or an open dialog therefore
        // still starts a new interval.
        if (!isFrequencyAllowed(info.url))
        {
            LogUtils.w(TAG, "foreground is permiss");
            return;
        }
        Activity topActivity = AppRunTime.getInstance().getCurrentActivity();
        if (topActivity == null || dialogShowing)
        {
            LogUtils.e(TAG, "s_isDialogShow is true or no current activity");
            return;
        }

        // The flag is set before the dialog appears, because showing happens later on the UI
        // thread. ShowDialogTask clears it again if it skips or fails.
        dialogShowing = true;
        LogUtils.d(TAG, "上课提醒 %s", info.url);
        final EduCustomizedDialog mReminderDialog =
                DialogUtil.createDialog(topActivity, "上课提醒", info.message, "知道了",
                        "进入课堂", new DialogDismissListener(PushCourseReminderController.this), new DialogConfirmListener(PushCourseReminderController.this, info));
        mReminderDialog.setLeftBtnColor(Color.rgb(128, 128, 128));
        ThreadMgr.postToUIThread(new ShowDialogTask(PushCourseReminderController.this, mReminderDialog));

        /**
         * 自动关闭
         */
        if (info.durationSeconds != 0)
        {
            // For example, tl 2 gives durationSeconds 120 and a 120000 ms delay.
            ThreadMgr.postToUIThread(new DismissDialogTask(PushCourseReminderController.this, topActivity, mReminderDialog), info.durationSeconds * 1000);
        }
    }

    public void init()
    {
    }

    @Override
    public void onNotify(String pushType, PushMsgData pushData, NOTIFY_DISPLAY notifyDisplay)
    {
        if (pushData == null)
        {
            return;
        }

        // Ordinary screens get a 1 ms delay; on the splash screen the reminder waits 3000 ms.
        int delayTime = 1;

        Activity activity = AppRunTime.getInstance().getCurrentActivity();
        if (activity != null && activity instanceof SplashActivity)
        {
            delayTime = 3000;
        }

        // During live video or a classroom the push is dropped, not deferred.
        if (activity != null && (activity instanceof TXVideoPlayerLiveActivity || activity instanceof ClassroomActivity))
        {
            return;
        }
        ThreadMgr.postToUIThread(new ShowReminderTask(PushCourseReminderController.this, pushData), delayTime);
    }

    /**
     * Reminders are deduplicated by URL alone, so two pushes with the same URL count as the same
     * lesson.
     */
    final String getReminderKey(OperationMsgPushController.OperationMsgPushInfo info)
    {
        return "CourseReminder_" + info.url;
    }


    /**
     * 判断是否满足上课提醒频率的要求
     */
    private boolean isFrequencyAllowed(String url)
    {
        // When the setting turns the limit off, every reminder passes and the last-shown time is
        // not updated.
        if (!SettingUtil.isCourseRemindTimeLimit())
        {
            return true;
        }
        final String lastStr = (String) MemoryDB.getUserValue(LATEST_REMINDER_TIME_KEY);
        long last = 0;
        if (!TextUtils.isEmpty(lastStr))
        {
            last = Long.parseLong(lastStr);
        }
        final long now = KernelUtil.currentTimeMillis();
        // The interval is in seconds. 0 is treated as unset and replaced by 300, and debug builds
        // use 30 seconds after toasting the regular value.
        long reminderInteval = KernelUtil.getPushReminderTimeInterval(); // 单位秒
        // 避免为0的默认值
        if (reminderInteval == 0)
        {
            reminderInteval = 5 * 60;
        }

        if (BuildDef.debug)
        {
            MiscUtils.showToast("Debug提醒: " + "DEBUG包的上课提醒为频率限制为30秒, " + "正式环境为:" + reminderInteval + "秒");
            reminderInteval = 30;
        }

        // Math.abs also blocks when the clock has moved back. For example, with an interval of 300
        // s and the last reminder 200000 ms ago, 200000 < 300000, so this returns false.
        if (Math.abs(now - last) < 1000 * reminderInteval)
        {
            LogUtils.i(TAG, "lastest course dialog has shown before:" + reminderInteval + "ms");
            return false;
        }
        MemoryDB.setUserValue(LATEST_REMINDER_TIME_KEY, String.valueOf(now));
        return true;
    }

    OperationMsgPushController.OperationMsgPushInfo parsePushInfo(PushMsgData pushData)
    {
        return OperationMsgPushController.getPushInfo(pushData);
    }


    private String formatTimeRange(long startTime, long endTime)
    {
        // The date comes from startTime only, so a range crossing midnight shows just the start
        // day.
        return String.format("%s %s-%s", formatDate(startTime), formatTime(startTime), formatTime(endTime));
    }

    @SuppressLint("SimpleDateFormat")
    private String parseTimestamp(String time)
    {
        // Parses a local date-time string and keeps the first 10 digits of its millisecond value,
        // which is seconds for any 13-digit millisecond time: 1234567890123 becomes "1234567890".
        // A parse failure returns an empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        String ts = "";
        try
        {
            ts = String.valueOf(sdf.parse(time).getTime()).substring(0, 10);
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        return ts;
    }

    @SuppressLint("SimpleDateFormat")
    private String formatDate(long time)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        return sdf.format(new Date(time));
    }

    @SuppressLint("SimpleDateFormat")
    private String formatTime(long time)
    {
        // kk prints hours 01 to 24, so midnight appears as 24:00.
        SimpleDateFormat sdf = new SimpleDateFormat("kk:mm");
        return sdf.format(new Date(time));
    }
}
