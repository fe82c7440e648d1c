/*
 * Text view showing a running clock in mm:ss, or hh:mm:ss from one hour up, counting up or down
 * from a start value in seconds. startTimer records elapsedRealtime and schedules updateTimeTask
 * every 500 ms; each run recomputes the value from the real elapsed time rather than counting
 * ticks, so late callbacks do not make it drift. checkIsContinueUpdateTime shows the value and
 * decides whether to continue, and a countdown that reaches zero stops the handler and posts the
 * ev_exam_time_up event. stopTimer removes pending updates and returns the seconds shown.
 */
package com.tencent.k12.commonview.widget;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.event.EventMgr;

public class TimerTextView extends AppCompatTextView {
    private static final String TAG = "TimerTextView";


    /**
     * The update period is in milliseconds; MINS_5 and HOUR_1 are in seconds.
     */
    private final int INTERVAL = 500;

    private final int MINS_5 = 5 * 60;
    private final int HOUR_1 = 60 * 60;
    boolean isCountDown;
    Handler mHandler;
    int mCurrentTime;
    int mStartTime;

    long mStartTimeMSeconds;
    long mCurrentTimeMSeconds;


    public TimerTextView(Context context) {
        this(context, null);
    }

    public TimerTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
    }

    public void startTimer(int time, boolean isCountDown) {
        LogUtils.i(TAG, "startTimer, time = " + time + ", isCountDown = " + isCountDown);

        // A negative start is treated as 0, so a countdown from 0 fires the time-up event at once
        // and schedules no update.
        if (time < 0) {
            time = 0;
        }

        this.isCountDown = isCountDown;


        mStartTime = time;
        mCurrentTime = time;
        mStartTimeMSeconds = SystemClock.elapsedRealtime(); // 开机到现在经过的毫秒数（包括休眠时间）


        boolean isContinueUpdateTime = checkIsContinueUpdateTime();

        // Pending updates from an earlier start are dropped before a new handler is made, so only
        // one update loop runs; new Handler() binds to the calling thread's looper.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (isContinueUpdateTime) {
            mHandler = new Handler();
            mHandler.postDelayed(updateTimeTask, INTERVAL);
        }
    }

    final boolean checkIsContinueUpdateTime() {
        if (mCurrentTime < 0) {
            mCurrentTime = 0;
        }
        setText(formatTime(mCurrentTime));

        // Counting up always shows black; a countdown turns red at 300 seconds or less, so 300 is
        // red and 301 is black.
        if (!isCountDown || mCurrentTime > MINS_5) {
            setTextColor(0xFF_00_00_00); // 正码色
        } else {
            setTextColor(0xFF_FF_00_00);
        }

        // 是否继续计算
        boolean isContinueUpdateTime = true;

        if (isCountDown && mCurrentTime == 0) {
            LogUtils.i(TAG, "updateTime, less than 15mins, currentTime = " + mCurrentTime + ", isCountDown = " + isCountDown);

            isContinueUpdateTime = false;

            // Clearing mHandler here also stops updateTimeTask from re-posting, since it only
            // reschedules while mHandler is non-null.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }

            ThreadMgr.getInstance().getUIThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    EventMgr.getInstance().notify("ev_exam_time_up", null);
                }
            });
        }

        return isContinueUpdateTime;
    }

    Runnable updateTimeTask = new Runnable() {
        @Override
        public void run() {
            mCurrentTimeMSeconds = SystemClock.elapsedRealtime();

            // 记录经过的秒数
            int passTime = (int) ((mCurrentTimeMSeconds - mStartTimeMSeconds) / 1000);

            // Elapsed seconds are truncated, so a countdown from 600 that has run for 2.7 s shows
            // 598.
            if (isCountDown) {
                mCurrentTime = mStartTime - passTime;
            } else {
                mCurrentTime = mStartTime + passTime;
            }


            boolean isContinueUpdateTime = checkIsContinueUpdateTime();


            if (isContinueUpdateTime && mHandler != null) {
                mHandler.postDelayed(this, INTERVAL);
            }


        }
    };

    private String formatTime(int timeSeconds) {
        // For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05,
        // while 59 shows as 00:59.
        if (timeSeconds >= HOUR_1) {
            int hours = timeSeconds / HOUR_1;
            timeSeconds -= (hours * HOUR_1);
            int mins = timeSeconds / 60;
            int seconds = timeSeconds - mins * 60;

            return format(hours) + ":" + format(mins) + ":" + format(seconds);
        } else {
            int mins = timeSeconds / 60;
            int seconds = timeSeconds - mins * 60;

            return format(mins) + ":" + format(seconds);
        }
    }

    private String format(int num) {
        return String.format("%02d", num);
    }

    public int stopTimer() {
        LogUtils.i(TAG, "stopTimer, currentTime = " + mCurrentTime + ", isCountDown = " + isCountDown);

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mCurrentTime < 0) {
            mCurrentTime = 0;
        }

        return mCurrentTime;
    }

    private void hideTime() {
        setVisibility(GONE);
    }

}
