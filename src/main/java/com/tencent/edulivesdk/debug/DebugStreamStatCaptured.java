/*
 * Samples audio/video quality statistics every two seconds for debugging and passes each sample to
 * an event callback. start stores the callback and queues statTask after a two-second delay. Each
 * run of the task re-posts itself on the UI-thread handler, and stop removes it from that handler,
 * which ends the cycle once the task has run at least once.
 */
package com.tencent.edulivesdk.debug;

import com.tencent.av.sdk.AVQualityStats;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.adapt.IRoomMultiCtrl;
import com.tencent.edulivesdk.base.LiveSdkThreadMgr;
import com.tencent.edulivesdk.event.IEduLiveEvent;

// 拉流数据采集：每2秒收集一次音视频质量统计数据
public class DebugStreamStatCaptured {
    private static final String TAG = "AVStreamTips";
    /**
     * Only start reads this constant. StreamStatTask re-posts with its own 2000 ms literal, so
     * changing this value alters just the first delay.
     */
    private static final int STAT_INTERVAL_MS = 2 * 1000;
    private static final int LOG_EVERY_TICKS = 5 * 2;

    /**
     * Null until start is called; StreamStatTask skips posting a notification while it is null.
     */
    IEduLiveEvent eventCallback;
    /**
     * Counts runs since the last log line; StreamStatTask resets it to 0 when it reaches 10.
     */
    int tickCount = 0;
    Runnable statTask = new StreamStatTask(this);
    private final IEduLive eduLive;

    public DebugStreamStatCaptured(IEduLive eduLive) {
        this.eduLive = eduLive;
    }

    /**
     * 启动拉流统计
     * @param eventCallback 统计结果的事件回调
     */
    public void start(IEduLiveEvent eventCallback) {
        this.eventCallback = eventCallback;
        LiveSdkThreadMgr.postToSubThread(statTask, STAT_INTERVAL_MS);
    }

    public void stop() {
            //停止
            LiveSdkThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(statTask);
    }

    final String getStatJson() {
        IRoomMultiCtrl multiCtrl = eduLive.getEduAVContext().getRoomMultiCtrl();
        // A missing controller, or a room id of 0 or below, means no room has been entered, so a
        // fixed notice text is returned instead of statistics.
        if (multiCtrl == null || multiCtrl.getRoomId() <= 0) {
            return "尚未进入房间！";
        }

        AVQualityStats qualityStats = multiCtrl.getAVQualityStats();
        // Returns an empty string when the controller has no stats object yet; StreamStatTask
        // treats that as empty and fetches a second time.
        return qualityStats == null ? "" : qualityStats.toJsonString();
    }
}
