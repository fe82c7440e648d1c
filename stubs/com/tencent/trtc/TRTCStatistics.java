package com.tencent.trtc;

import java.util.ArrayList;

/** Stand-in for the TRTC SDK's TRTCStatistics (field names as shipped). */
public class TRTCStatistics {
    public int appCpu;
    public int systemCpu;
    public int rtt;
    public int upLoss;
    public int downLoss;
    public long sendBytes;
    public long receiveBytes;
    public ArrayList<TRTCLocalStatistics> h = new ArrayList<>();
    public ArrayList<TRTCRemoteStatistics> i = new ArrayList<>();

    /** d video bitrate, f audio bitrate. */
    public static class TRTCLocalStatistics {
        public int d;
        public int f;
    }

    /** f video bitrate, h audio bitrate, m end-to-end delay, o stream type. */
    public static class TRTCRemoteStatistics {
        public int f;
        public int h;
        public int m;
        public int o;
    }
}
