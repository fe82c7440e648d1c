/*
 * Counts how long a lesson is watched each day and times in-app toasts telling the user their QQ
 * level grew by 0.2 or 0.5 days. SaveDurationTask sums watch time per lesson and day in UserDB on
 * a worker thread. onWatchTimer reads that sum and schedules a WatchTimerTask on the shared Timer
 * for the next 30 or 60 minute mark. Each toast is recorded under a per-day key, so each tier
 * shows at most once a day, and under a per-month counter that isWithinToastLimit checks. With
 * setToastDelay(true) the text is held in pendingToastText and shown through showToastDelay.
 */
package com.tencent.k12.module.qqlevel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.CustomToast;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用于统计一节课播放了多长时间，以及在合适的时间报给server，关联qq等级
 */
public class ClassDurationUtils {
    private static final String TAG = "qqlevel";
    /**
     * 30 minutes; reaching this mark earns the 0.2 day tier.
     */
    private static final long MIN_DURATION_MS = 30 * 60 * 1000;
    /**
     * 60 minutes; reaching this mark earns the 0.5 day tier, and past it no timer is scheduled.
     */
    private static final long MAX_DURATION_MS = 60 * 60 * 1000;

    //每个月最多弹3次加0.2天的toast
    private static final int MAX_TOTAL_REWARD_DAYS = 8;
    /**
     * Monthly caps read by isWithinToastLimit: 0.2 toasts must stay below 3, 0.5 toasts below 5,
     * and both together below the total above.
     */
    private static final int MAX_SMALL_REWARD_DAYS = 3;
    private static final int MAX_LARGE_REWARD_DAYS = 5;


    private long lessonId;

    /**
     * One Timer per instance; after stopWatchTimer cancels it, later schedule calls throw, and the
     * catch in onWatchTimer logs them.
     */
    private Timer watchTimer = new Timer();

    //为true时延迟展示toast
    boolean toastDelayEnabled = false;
    /**
     * Set by ShowToastTask when the 0.5 toast is deferred; showToastDelay reads the tier from its
     * text and clears it after showing.
     */
    String pendingToastText = null;


    public ClassDurationUtils(long lessonId) {
        this.lessonId = lessonId;
        LogUtils.d(TAG, "ClassDurationUtils init, lessonId=" + lessonId);
    }

    /**
     * Key for today's summed watch time of one lesson, e.g. lesson 42 gives
     * "42_<year>_<month>_<day>" with the month zero-based as Calendar returns it; lesson 0 has no
     * key.
     */
    String lessonDayKey(long lessonId) {
        if (lessonId == 0) {
            return null;
        }
        Calendar today = Calendar.getInstance();

        return lessonId + "_" + today.get(Calendar.YEAR) + "_" + today.get(Calendar.MONTH) + "_" + today.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Per-day marker key for a toast tier: today's date plus "_2" for 0.2 or "_5" for 0.5, with no
     * suffix for other values; a stored "1" means that toast was already shown today.
     */
    public String generateDayKey(float toastDays) {
        Calendar today = Calendar.getInstance();
        String dayKey = today.get(Calendar.YEAR) + "_" + today.get(Calendar.MONTH) + "_" + today.get(Calendar.DAY_OF_MONTH);
        if (toastDays == 0.2f) {
            dayKey += "_2";
        } else if (toastDays == 0.5f) {
            dayKey += "_5";
        }
        return dayKey;
    }

    private String lessonRewardKey(long lessonId, float rewardDays) {
        if (lessonId == 0) {
            return null;
        }
        Calendar today = Calendar.getInstance();

        return lessonId + "_" + today.get(Calendar.YEAR) + "_" + today.get(Calendar.MONTH) + "_" + rewardDays;
    }

    /**
     * Per-month counter key of year and zero-based month with the same "_2"/"_5" suffix, so the
     * two tiers are counted separately.
     */
    private String monthRewardKey(float days) {
        Calendar today = Calendar.getInstance();

        String keyString = today.get(Calendar.YEAR) + "_" + today.get(Calendar.MONTH);

        if (days == 0.2f) {
            keyString += "_2";
        } else if (days == 0.5f) {
            keyString += "_5";
        }
        return keyString;
    }

    /**
     * 记录上课的时长
     */
    public void saveWatchDurationByLessonId(long lessonId, long duration) {
        // Lesson 0 is ignored; the read-add-write runs on a sub thread in SaveDurationTask,
        // keeping storage access off the caller's thread.
        if (lessonId == 0) {
            return;
        }
        ThreadMgr.postToSubThread(new SaveDurationTask(this, lessonId, duration));
    }

    /**
     * Returns today's total for the lesson in milliseconds, or 0 for lesson 0, no stored value, or
     * text that does not parse as a long.
     */
    long readWatchDuration(long lessonId) {
        if (lessonId == 0) {
            return 0;
        }
        String key = lessonDayKey(lessonId);
        String ret = UserDB.readUserValue(key);
        long duration = 0;
        try {
            if (TextUtils.isEmpty(ret)) {
                return 0;
            }
            duration = Long.parseLong(ret);
            LogUtils.d(TAG, String.format("getWatchDurationByLessonId (%d) = %d", lessonId, duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    /**
     * Example: 2 small and 4 large toasts this month pass all three checks (2<3, 4<5, 6<8); a
     * third small toast makes the first check fail.
     */
    private boolean isWithinToastLimit() {
        int days = getToastDaysByMonth(0.2f);
        int days2 = getToastDaysByMonth(0.5f);
        if (days >= MAX_SMALL_REWARD_DAYS) {
            return false;
        }
        if (days2 >= MAX_LARGE_REWARD_DAYS) {
            return false;
        }
        if (days + days2 >= MAX_TOTAL_REWARD_DAYS) {
            return false;
        }
        return true;
    }

    /**
     * Adds one to this month's counter for the given tier, but only while still within the limits;
     * a value other than 0.2 or 0.5 writes 1 to the suffix-less key.
     */
    void saveToastDaysByMonth(float toastDays) {

        if (!isWithinToastLimit()) {
            return;
        }
        int days = getToastDaysByMonth(0.2f);
        int days2 = getToastDaysByMonth(0.5f);
        int count;
        if (toastDays == 0.2f) {
            count = days + 1;
        } else if (toastDays == 0.5f) {
            count = days2 + 1;
        } else {
            count = 1;
        }
        UserDB.writeUserValueAsync(null, monthRewardKey(toastDays), String.valueOf(count));
        LogUtils.d(TAG, String.format("saveToastDaysByMonth (%s) = %d", monthRewardKey(toastDays), count));
    }

    /**
     * Returns 0 when nothing is stored or the stored text does not parse.
     */
    public int getToastDaysByMonth(float toastDays) {
        String s = UserDB.readUserValue(monthRewardKey(toastDays));

        int days = 0;
        try {
            if (TextUtils.isEmpty(s)) {
                return 0;
            }
            days = Integer.parseInt(s);
            LogUtils.d(TAG, String.format("getToastDaysByMonth (%s) = %d", monthRewardKey(toastDays), days));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return days;
    }

    /**
     * 按今天已观看的时长，安排下一次奖励提示
     */
    public void onWatchTimer(long lessonId) {

        // The delay to the next mark comes from today's total: under 30 minutes it waits until 30,
        // under 60 it waits until 60, and at 60 or more nothing is scheduled. Example: 10 minutes
        // watched gives a 20 minute delay, and the task fires with 10 minutes recorded, choosing
        // the 0.2 tier.
        if (!isWithinToastLimit()) {
            return;
        }
        long todayTime = readWatchDuration(lessonId);

        long remainTime;
        if (todayTime < MIN_DURATION_MS) {
            remainTime = MIN_DURATION_MS - todayTime;
        } else if (todayTime < MAX_DURATION_MS) {
            remainTime = MAX_DURATION_MS - todayTime;
        } else {
            return;
        }
        try {

            if (watchTimer == null) {
                return;
            }
            watchTimer.schedule(new WatchTimerTask(todayTime), remainTime);
        } catch (Exception e) {
            LogUtils.d("ClassDurationUtils", e.getMessage());
        }

    }

    /**
     * Cancels the timer and its queued tasks, including a waiting ToastTimerTask; the field stays
     * set, so this instance cannot schedule again.
     */
    public void stopWatchTimer() {

        if (watchTimer == null) {
            return;
        }
        watchTimer.cancel();
        watchTimer.purge();
    }

    /**
     * Builds the toast content: a 28dp icon and one line of white 14sp text, ellipsized at the
     * end, both centred vertically, with the current activity as context.
     */
    View buildToastView(String text) {
        LinearLayout ll = new LinearLayout(AppRunTime.getInstance().getCurrentActivity());

        ll.setOrientation(LinearLayout.HORIZONTAL);

        ImageView icon = new ImageView(AppRunTime.getInstance().getCurrentActivity());
        icon.setImageResource(R.drawable.icon_qqlevel_reward_toast);
        LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(Utils.dp2px(28), Utils.dp2px(28));
        ivLp.gravity = Gravity.CENTER_VERTICAL;
        ivLp.leftMargin = Utils.dp2px(23);
        ivLp.rightMargin = Utils.dp2px(10);
        icon.setLayoutParams(ivLp);
        ll.addView(icon);


        TextView textView = new TextView(AppRunTime.getInstance().getCurrentActivity());
        textView.setText(text);
        textView.setTextColor(0xffffffff);
        textView.setTextSize(14);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        tvLp.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(tvLp);

        ll.addView(textView);

        LogUtils.d(TAG, "toast msg is %s", text);
        return ll;
    }

    /**
     * Runs only with delay enabled and a pending text; the tier comes from "0.2" or "0.5" in the
     * text, and a tier already marked today is skipped.
     */
    public void showToastDelay(Context context) {
        if (!toastDelayEnabled) {
            return;
        }
        if (TextUtils.isEmpty(pendingToastText)) {
            return;
        }
        float days = 0;
        if (pendingToastText.contains("0.2")) {
            days = 0.2f;
        } else if (pendingToastText.contains("0.5")) {
            days = 0.5f;
        }
        String s = UserDB.readUserValue(generateDayKey(days));

        if (!TextUtils.isEmpty(s) && s.equals("1")) {
            return;
        }

        CustomToast toast = CustomToast.makeText(context,
            buildToastView(pendingToastText), 3 * 1000);
        // The toast only shows on a live activity, but the day marker and month counter below are
        // written anyway, so the tier counts as shown.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            toast.show();
        }
        UserDB.writeUserValueAsync(null, generateDayKey(days), "1");
        saveToastDaysByMonth(days);

        // With no current activity the method returns here, and pendingToastText is kept.
        Activity activity = AppRunTime.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof ClassroomActivity) {
            ((ClassroomActivity) activity).reportStudyDuration();
        } else if (activity instanceof TXVideoPlayerLiveActivity) {
            ((TXVideoPlayerLiveActivity) activity).reportStudyDuration();
        }
        pendingToastText = null;
    }

    public void setToastDelay(boolean enabled) {
        toastDelayEnabled = enabled;
    }

    /**
     * Fires when the scheduled mark is reached; the duration passed in is today's total at
     * scheduling time, and it picks the tier.
     */
    class WatchTimerTask extends TimerTask {
        final ClassDurationUtils owner = ClassDurationUtils.this;
        String toastText;
        private long watchDuration;

        WatchTimerTask(long watchedDuration) {
            watchDuration = watchedDuration;
        }

        @Override
        public void run() {

            float days = 0;
            // Under 30 minutes recorded means the 30 minute mark was reached, and under 60 means
            // the 60 minute mark; otherwise toastText stays null and the task ends.
            if (watchDuration < MIN_DURATION_MS) {
                toastText = "QQ等级成长+0.2天，继续上课30分钟可再+0.5天";
                days = 0.2f;
            } else if (watchDuration < MAX_DURATION_MS) {
                toastText = "QQ等级成长+0.5天";
                days = 0.5f;
            }

            if (TextUtils.isEmpty(toastText)) {
                return;
            }
            // After the 0.2 tier a ToastTimerTask is queued 30 more minutes out for the 0.5 toast,
            // ahead of the day check, so it is queued even when the 0.2 toast was already shown
            // today.
            if (days == 0.2f) {
                watchTimer.schedule(new ToastTimerTask(this), MIN_DURATION_MS);
            }
            String s = UserDB.readUserValue(generateDayKey(days));
            if (!TextUtils.isEmpty(s) && s.equals("1")) {
                return;
            }

            // Toasts must appear on the UI thread, while this runs on the Timer thread.
            ThreadMgr.getInstance().postToUIThread(new ClassDurationToastTask(this));
        }
    }
}
