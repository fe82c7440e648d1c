/*
 * Flattens a statistics sample from either TRTC or the AV SDK into one set of public fields.
 * Callers then read CPU, round-trip time, loss and traffic the same way whichever engine produced
 * the sample. Each updateStat overload overwrites all seven fields, so the object reflects only
 * the most recent sample from whichever source called last.
 */
package com.tencent.edulivesdk.adapt;

import com.tencent.av.sdk.AVQualityStats;
import com.tencent.trtc.TRTCStatistics;

/**
 * audio & video quality statistics
 */
public class AVQualityStatistics {
    // 应用的 CPU 使用率
    public int appCpu;
    // 系统的 CPU 使用率
    public int systemCpu;
    // 延迟
    public int rtt;
    // 上行丢包率
    public int upLoss;
    // 下行丢包率
    public int downLoss;
    // 上行网络速度
    public long sendBytes;
    // 下行网络速度
    public long receiveBytes;

    private static final String TAG = "AVQualityStatistics";

    public void updateStat(TRTCStatistics statis) {
        appCpu = statis.appCpu;
        systemCpu = statis.systemCpu;
        rtt = statis.rtt;
        upLoss = statis.upLoss;
        downLoss = statis.downLoss;
        sendBytes = statis.sendBytes;
        receiveBytes = statis.receiveBytes;
    }

    /**
     * Same field-by-field mapping as the TRTC overload, read from the AV SDK's differently named
     * members.
     */
    public void updateStat(AVQualityStats statis) {
        appCpu = statis.wExeCpuRate;
        systemCpu = statis.wSysCpuRate;
        rtt = statis.dwRTT;
        upLoss = statis.wLossRateSend;
        downLoss = statis.wLossRateRecv;
        sendBytes = statis.dwKbpsSend;
        receiveBytes = statis.dwKbpsRecv;
    }

    @Override
    public String toString() {
        return "AVQualityStatistics{" +
                "appCpu=" + appCpu +
                ", systemCpu=" + systemCpu +
                ", rtt=" + rtt +
                ", upLoss=" + upLoss +
                ", downLoss=" + downLoss +
                ", sendBytes=" + sendBytes +
                ", receiveBytes=" + receiveBytes +
                '}';
    }
}
