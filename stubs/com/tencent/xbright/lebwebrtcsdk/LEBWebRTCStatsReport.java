package com.tencent.xbright.lebwebrtcsdk;

/**
 * Stand-in for the LEB WebRTC SDK's LEBWebRTCStatsReport (field names as shipped): a first video
 * packet delay, b first render delay, c decode fps, d video kbps, e decoded, f dropped, g received
 * frames, h video packets lost, i/j width/height, p audio packets lost, q received, r audio kbps,
 * w play time.
 */
public class LEBWebRTCStatsReport {
    public long a;
    public long b;
    public double c;
    public long d;
    public long e;
    public long f;
    public long g;
    public long h;
    public int i;
    public int j;
    public long p;
    public long q;
    public long r;
    public long w;
}
