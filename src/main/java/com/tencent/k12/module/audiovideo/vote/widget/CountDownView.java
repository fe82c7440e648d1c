/*
 * Text view that shows either a countdown or a running stopwatch, driven by one java.util.Timer
 * that fires a CountDownTask every second. start, setStopWatch and setTime create the timer and
 * task on first use; later calls retarget the same task, so each view has only one ticking task.
 * The task keeps a millisecond value and changes it only while running. After each change it posts
 * a CountDownTickRunnable through ThreadMgr.postToUIThread. When a countdown reaches zero, the
 * task stops itself and calls IOnTimerCallback.onStop. pause, continuePlay and stop only toggle or
 * reset the task's running state.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.WeakReference;
import com.tencent.k12.kernel.KernelUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时/计时view
 */
public class CountDownView extends TextView {

    private Timer timer = null;//周期性异步线程
    private CountDownTask countDownTask = null;    //计时控制Task

    private CountDownView.IOnTimerCallback callback = null; //停止回调

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 倒计时
     */
    public void start(long totalTimeSeconds, final IOnTimerCallback scopeCallback) {
        // Zero or negative durations are ignored entirely, so any earlier callback and task state
        // stay unchanged.
        if (totalTimeSeconds <= 0) {
            return;
        }
        callback = scopeCallback;
        //同一时间只能存在一个投票计时器异步线程
        if (timer == null)
            timer = new Timer();

        if (countDownTask == null) {
            countDownTask = new CountDownTask(totalTimeSeconds, callback, this);
            countDownTask.start();
            // The first tick runs at once, then every 1000 ms.
            timer.schedule(countDownTask, 0, 1000);
        } else {
            countDownTask.setTotalTime(totalTimeSeconds);
            // Reuse keeps the existing task but points its callback at the new listener.
            countDownTask.callbackRef = new WeakReference<CountDownView.IOnTimerCallback>(callback);
        }
        countDownTask.setCountDown(true);
        // Calling start again after setCountDown resets lastTickTime, so the first countdown
        // deduction is measured from this call.
        countDownTask.start();
    }

    /**
     * 计时器
     */
    public void setStopWatch(long totalTimeSeconds) {
        //同一时间只能存在一个投票计时器异步线程
        if (timer == null)
            timer = new Timer();

        if (countDownTask == null) {
            // Reuses whatever callback an earlier start call stored, which may be null.
            countDownTask = new CountDownTask(totalTimeSeconds, callback, this);
            countDownTask.start();
            timer.schedule(countDownTask, 0, 1000);
        } else {
            countDownTask.setTotalTime(totalTimeSeconds);
        }
        countDownTask.setCountDown(false);
        countDownTask.start();
    }

    /**
     * 手动设置计数器当前时间
     */
    public void setTime(long totalTimeSeconds) {
        //同一时间只能存在一个投票计时器异步线程
        if (timer == null)
            timer = new Timer();

        if (countDownTask == null) {
            countDownTask = new CountDownTask(totalTimeSeconds, callback, this);
            timer.schedule(countDownTask, 0, 1000);
            countDownTask.start();
        } else {
            countDownTask.setTotalTime(totalTimeSeconds);
        }

        countDownTask.setCountDown(true);
        // Pushes the new value to the display at once instead of waiting for the next tick;
        // setTotalTime above also sets running when the value is positive.
        countDownTask.postUpdate();
    }

    public void stop() {
        if (countDownTask != null) {
            countDownTask.stop();
        }
    }

    public void pause() {
        if (countDownTask != null) {
            countDownTask.pause();
        }
    }

    public void continuePlay() {
        if (countDownTask != null) {
            countDownTask.start();
        }
    }

    static class CountDownTask extends TimerTask {
        /**
         * Milliseconds left for a countdown, or milliseconds counted for a stopwatch.
         */
        long remainingMillis = 0;
        private boolean running = false;
        private boolean countDown = true;
        private long lastTickTime = 0;
        private WeakReference<CountDownView.IOnTimerCallback> callbackRef;
        WeakReference<CountDownView> viewRef;

        public CountDownTask(long totalTimeSeconds, IOnTimerCallback callback, CountDownView view) {
            remainingMillis = totalTimeSeconds * 1000;
            callbackRef = new WeakReference<CountDownView.IOnTimerCallback>(callback);
            viewRef = new WeakReference<CountDownView>(view);
        }

        @Override
        public void run() {
            // While paused or stopped, the timer still fires, but each tick returns here without
            // changing the value.
            if (!running) {
                return;
            }

            Log.i("scopetest", "timer onTimer:" + remainingMillis);

            // The zero check runs before subtracting, so a value that goes negative is still
            // posted once; the next tick then stops the task and calls onStop.
            if (countDown) {
                if (remainingMillis <= 0) {
                    stop();
                    if (callbackRef != null && callbackRef.get() != null) {
                        callbackRef.get().onStop();
                    }
                    return;
                }
                // Subtracts the real time since the previous tick rather than a fixed second: with
                // 30000 ms left and a tick 1000 ms later, 29000 ms remain.
                remainingMillis -= (KernelUtil.currentTimeMillis() - lastTickTime);
                lastTickTime = KernelUtil.currentTimeMillis();
            } else {
                // The stopwatch adds a flat 1000 ms per tick, whatever time actually passed.
                remainingMillis += 1 * 1000;
            }
            postUpdate();
        }

        private void postUpdate() {
            ThreadMgr.postToUIThread(new CountDownTickRunnable(this));
        }

        public void setTotalTime(long totalTimeSeconds) {
            remainingMillis = totalTimeSeconds * 1000;
            if (!running) {
                if (remainingMillis > 0) {
                    running = true;
                }
            }
            lastTickTime = KernelUtil.currentTimeMillis();
        }

        public void start() {
            running = true;
            // Resetting the tick baseline means time spent paused is not deducted when the task
            // resumes.
            lastTickTime = KernelUtil.currentTimeMillis();
        }

        public void pause() {
            running = false;
        }

        public void stop() {
            running = false;
            // Zeroing the value and posting an update clears the display; onStop is called only
            // from run, never from here.
            remainingMillis = 0;
            postUpdate();
        }

        public void setCountDown(boolean countDown) {
            this.countDown = countDown;
        }
    }


    /**
     * 计时器回调
     */
    public static interface IOnTimerCallback {
        /**
         * 倒计时结束
         */
        public void onStop();
    }
}
