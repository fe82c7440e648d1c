/*
 * Detects sustained buffering during playback and reports it to a NetLagListener. onPlaying
 * submits a loop to a single-thread executor, and the pause, finish and failure callbacks clear
 * the running flag. bufferingStart and bufferingEnd record and clear buffering periods.
 * checkLagWindow, synchronized with those two methods, measures the oldest open period and calls
 * notifyLag once it has lasted continueLagTimeMs; notifyLag then limits how often and how many
 * times the listener fires.
 */
package com.tencent.edu.eduvodsdk.player;

import com.tencent.edu.utils.EduLog;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络卡顿检测者。
 * 1、顽固型，即持续阻塞不结束{@code continueLagTimeMs}则认为卡顿【默认8秒】。
 * 2、不重复式，即最多可触发卡顿的通知消息{@code mNotifyMaxTimes}次【默认3次】。
 * 3、可设置时间间隔{@code notifyInterval}触发卡顿的通知消息【默认60秒】。
 */
public class NetLagMonitor implements IPlayerStateListener {

    private static final String TAG = "NetLagMonitor";
    /**
     * 多长时间视为持续卡顿，直至{@code setNetLagListener}触发为止【默认8秒】
     */
    private long continueLagTimeMs = 8 * 1000;

    private long notifyInterval = 60 * 1000;
    private int notifyCount;
    private long lastNotifyTime;
    private int mNotifyMaxTimes = 3;

    private LinkedList<BufferingEvent> bufferingEvents = new LinkedList<>();

    /**
     * Volatile because it is written by the state callbacks and read by code that may run on
     * another thread, such as the executor.
     */
    volatile boolean lagging;
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private NetLagListener lagListener;

    private void startMonitoring() {
        // Prevents a second loop from being submitted while the flag says one is already running.
        if (lagging) {
            return;
        }

        lagging = true;
        executor.execute(new NetLagMonitorLoop(this));
    }

    private void stopMonitoring() {
        // Only clears the flag; the task already submitted to the executor is not cancelled here.
        lagging = false;
    }

    public void setNetLagListener(NetLagListener listener) {
        this.lagListener = listener;
    }

    public void setContinueLagTimeMs(long ms) {
        continueLagTimeMs = ms;
    }

    public void setNotifyIntervalTimeS(int seconds) {
        // The 1000L makes the multiplication long, so a large number of seconds cannot overflow
        // int.
        notifyInterval = seconds * 1000L;
    }

    public void setNotifyMaxTimes(int maxTimes) {
        mNotifyMaxTimes = maxTimes;
    }

    /**
     * 任务更新当前发生的BUFFERING事件；如果卡顿超时则进行通知
     *
     * @return 下一次检测的时间，默认1000ms.
     */
    final synchronized long checkLagWindow() {
        long bufferWindow = 1000;
        if (bufferingEvents.isEmpty()) {
            return 1000;
        }

        long now = System.currentTimeMillis();
        BufferingEvent head = bufferingEvents.peek();
        if (head != null) {
            // With the default of 8000 ms, buffering that began 3000 ms ago returns 5000, the wait
            // until the threshold. At 8000 ms or more, notifyLag runs, the head is dropped and the
            // next check comes 1000 ms later. A start queued by a second bufferingStart with no
            // end in between is then measured next.
            bufferWindow = now - head.startTimeMs;
            if (bufferWindow >= continueLagTimeMs) {
                notifyLag(bufferWindow);
                bufferingEvents.poll();
                return 1000;
            }
        }
        return continueLagTimeMs - bufferWindow;
    }

    private void notifyLag(long bufferWindow) {
        long now = System.currentTimeMillis();

        // 时间间隔未满足, 不触发通知
        if (now - lastNotifyTime <= notifyInterval) {
            return;
        }
        // 通知次数达到上限, 停止监控
        if (notifyCount >= mNotifyMaxTimes) {
            stopMonitoring();
            return;
        }
        notifyCount++;
        lastNotifyTime = now;

        // Skips the callback when monitoring has been stopped in the meantime, even though the
        // count and time were already updated.
        if (lagListener != null && isLagging()) {
            lagListener.onNetLag(bufferWindow);
        }
    }

    /**
     * Event方式，事件开始。
     */
    synchronized public void bufferingStart() {
        EduLog.i(TAG, "bufferingStart");
        // Each call queues its own start time, and only the oldest one is measured.
        bufferingEvents.add(new BufferingEvent(System.currentTimeMillis()));
    }

    /**
     * Event方式，事件结束。
     */
    synchronized public void bufferingEnd() {
        EduLog.i(TAG, "bufferingEnd");
        if (bufferingEvents.isEmpty()) {
            return;
        }
        // Clears every queued start, so a single end closes all open periods at once.
        bufferingEvents.clear();
    }

    private boolean isLagging() {
        return lagging;
    }

    @Override
    public void onPreparing() {

    }

    @Override
    public void onPlaying() {
        startMonitoring();
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onPaused() {
        stopMonitoring();
    }

    @Override
    public void onFinished() {
        stopMonitoring();
    }

    @Override
    public void onFailed(int code, int subCode, String message) {
        stopMonitoring();
    }

    /**
     * 网络卡顿通知
     */
    public interface NetLagListener {
        /**
         * 网络卡顿触发通知
         *
         * @param lagMs 网络卡顿毫秒数
         */
        void onNetLag(long lagMs);
    }

    static class BufferingEvent {
        private long startTimeMs;

        public BufferingEvent(long startMs) {
            this.startTimeMs = startMs;
        }
    }
}
