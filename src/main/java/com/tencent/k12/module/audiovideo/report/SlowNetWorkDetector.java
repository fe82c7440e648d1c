/*
 * Flags a network that stays lossy, working from periodic room statistics, and shows a toast when
 * it does. onStartCollect resets the state. Each onRoomStatColected call may add a sample to a
 * sliding window, and once the window is full evaluateSlowNet averages the window's loss rates. It
 * checks that average, the current loss and the current RTT against the thresholds, and limits how
 * often the toast can appear.
 */
package com.tencent.k12.module.audiovideo.report;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.edulivesdk.report.EduAVQuality;

import java.util.LinkedList;

public class SlowNetWorkDetector {

    /**
     * Loss values are in hundredths of a percent, as formatRoomStat prints them, so 3000 means
     * 30.00%. rttThresholdLow is compared with the current loss, not with RTT.
     */
    int rttThresholdLow = 1000;
    int avgLossThreshold = 3000;
    int rttThreshold = 1500;
    int windowSeconds = 20;

    boolean detected = false;
    private boolean inSlowState = false;
    private long lastToastTime = 0;
    LinkedList<LossRateSample> lossHistory = new LinkedList<>();

    SlowNetWorkDetector() {
    }

    private void prepareSample() {
    }

    public void onStartCollect() {
        lossHistory.clear();
        inSlowState = false;
        lastToastTime = 0;
    }

    public void onRoomStatColected(EduAVQuality.AVRoomStat stat, int intervalMS) {
        if (stat == null) {
            return;
        }

        prepareSample();

        LogUtils.i("checkNetWordSlow", "StateColected: " + stat.recvLossRate + " rtt " + stat.rtt);

        // The first sample at or above avgLossThreshold switches to slow state. From then until
        // onStartCollect, every sample is recorded whatever its loss.
        if (inSlowState || stat.recvLossRate >= avgLossThreshold) {
            if (!inSlowState) {
                inSlowState = true;
            }

            lossHistory.addFirst(new LossRateSample(this, stat));
            // The window holds windowSeconds*1000/intervalMS samples. At 2000 ms that is
            // 20*1000/2000 = 10, so evaluation starts with the 11th sample and the oldest is then
            // dropped, keeping 10. An intervalMS of zero throws ArithmeticException.
            if (lossHistory.size() > windowSeconds * 1000 / intervalMS) {
                evaluateSlowNet(stat.recvLossRate, stat.rtt);
                // drop the oldest sample
                if (lossHistory.size() > 1) {
                    lossHistory.removeLast();
                }
            }
        }
    }

    private void evaluateSlowNet(int loss, int rtt) {
        int total = 0;

        int totalCount = 0;
        for (LossRateSample item : lossHistory) {
            total += item.lossRate;
            totalCount++;
        }

        int avgLoss = total / totalCount;
        LogUtils.i("checkNetWordSlow", "avg loss rate: " + avgLoss + "cur_loss:"+loss + "cur_rtt:" + rtt);
        if (avgLoss > avgLossThreshold && rtt > rttThreshold && loss > rttThresholdLow) {

            long now = System.currentTimeMillis();
            // Shows the toast at most once per 600,000 ms (ten minutes). A lastToastTime of 0 lets
            // the first one through.
            if (now - lastToastTime > 600 * 1000) {
                MiscUtils.showToast(R.string.k12_av_network_slow);
                lastToastTime = now;
            }
        }
    }
}
