/*
 * Decides when to show a slow-network toast from the receive loss and RTT of successive room
 * stats. Sampling begins only when one stat's loss reaches avgLossThreshold, and then continues
 * for every stat until clearSamples is called. Once the sample list grows past a window derived
 * from maxSamples and the interval, each new stat triggers an average check and the oldest sample
 * is dropped. Thresholds are reloaded from SlowNetWorkParamMgr on every stat.
 */
package com.tencent.edulivesdk.report;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.R;

import java.util.LinkedList;

public class SlowNetWorkDetector {
    private static final String TAG = "checkNetWordSlow";

    // 每五分钟最多报一次
    private static final long WINDOW_MS = 5 * 60 * 1000;
    /**
     * 0 lets the first qualifying check show the toast at once, since the current time minus 0
     * exceeds the window.
     */
    private long lastToastTime = 0;
    private boolean isSlow = false;
    /**
     * Defaults used until SlowNetWorkParamMgr supplies positive values; zero or negative
     * parameters keep the current values.
     */
    private int curLossThreshold = 1000;
    private int avgLossThreshold = 3000;
    private int rttThreshold = 1500;
    /**
     * Window length in seconds: multiplied by 1000 and divided by the interval in milliseconds it
     * gives a sample count, e.g. 20 * 1000 / 2000 = 10.
     */
    private int maxSamples = 20;
    private LinkedList<LossSample> samples;

    SlowNetWorkDetector() {
        lastToastTime = 0;
        isSlow = false;
        samples = new LinkedList<>();
    }

    private void loadParams() {
        SlowNetWorkParamMgr.SlowNetWorkParam param = SlowNetWorkParamMgr.getInstance().getParam();
        if (param == null) {
            return;
        }
        if (param.time > 0) {
            //有参数的情况下
            maxSamples = param.time;
        }

        if (param.avgeRate > 0) {
            avgLossThreshold = param.avgeRate;
        }

        if (param.curRate > 0) {
            curLossThreshold = param.curRate;
        }

        if (param.curRtt > 0) {
            rttThreshold = param.curRtt;
        }
    }

    void clearSamples() {
        // Also clears the slow latch, so a new stat must again reach avgLossThreshold before
        // sampling resumes.
        samples.clear();
        isSlow = false;
    }

    static class LossSample {
        int lossRate;
        int rtt;

        LossSample(EduAVQuality.AVRoomStat roomStat) {
            lossRate = roomStat.lossRateRecv;
            rtt = roomStat.rtt;
        }
    }
    public void onRoomStatColected(EduAVQuality.AVRoomStat roomStat, int interval) {
        if (roomStat == null) {
            return;
        }
        loadParams();

        // While not latched, stats below avgLossThreshold are dropped without being stored.
        if (!isSlow && roomStat.lossRateRecv < avgLossThreshold) {
            return;
        }

        isSlow = true;
        samples.addFirst(new LossSample(roomStat));
        // With 20 and 2000 ms the limit is 10, so the check first runs on the 11th sample.
        // Removing one keeps the list at 10, so every later stat checks again. The newest sample
        // sits at the front, so removeLast drops the oldest.
        if (samples.size() > maxSamples * 1000 / interval) {
            checkSlowNet(roomStat.lossRateRecv, roomStat.rtt);
            // 移除最旧的样本
            if (samples.size() > 1) {
                samples.removeLast();
            }
        }
    }

    private void checkSlowNet(int curLossRate, int curRtt) {
        int avgLossRate = 0;
        int validCount = 0;
        for (LossSample sample : samples) {
            avgLossRate += sample.lossRate;
            ++validCount;
        }
        // validCount cannot be 0 here because the caller checks only after the list has grown past
        // its limit. The average covers the whole list, including the current sample.
        avgLossRate /= validCount;
        EduLog.i(TAG, "avg loss rate: " + avgLossRate + "cur_loss:" + curLossRate + "cur_rtt:" + curRtt);
        // Both the average and the current loss must exceed their thresholds; RTT is only logged,
        // and the toast shows at most once per WINDOW_MS.
        if (avgLossRate > avgLossThreshold && curLossRate > curLossThreshold) {
            long currentTime = System.currentTimeMillis();
            long lastInterval = currentTime - lastToastTime;
            if (lastInterval > WINDOW_MS) {
                ToastUtil.showToast(R.string.sdk_slow_net_tips);
                lastToastTime = currentTime;
            }
        }
    }
}
