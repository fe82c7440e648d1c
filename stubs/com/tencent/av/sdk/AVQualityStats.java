package com.tencent.av.sdk;

/** Stand-in for the Tencent AV SDK's AVQualityStats: no media flows, so all counters are 0. */
public class AVQualityStats {
    public int wExeCpuRate;
    public int wSysCpuRate;
    public int dwRTT;
    public int wLossRateSend;
    public int wLossRateRecv;
    public int dwKbpsSend;
    public int dwKbpsRecv;
    public int dwPktpsSend;
    public int dwPktpsRecv;

    public String toJsonString() {
        return "{\"rtt\":" + dwRTT + ",\"kbpsSend\":" + dwKbpsSend + ",\"kbpsRecv\":" + dwKbpsRecv + "}";
    }
}
