/*
 * Mutable holder for two probe settings, analyze duration and probe size. Both start at -1 and
 * change only through their setters.
 */
package com.tencent.edu.eduvodsdk.player.arm.csc;

/**
 * 探测参数信息
 */
public class ProbeFrameInfo {
    /**  默认值为-1 */
    private long analyzeDuration = -1;
    /**  默认值为-1 */
    private long probeSize = -1;

    public long getAnalyzeDuration() {
        return analyzeDuration;
    }

    public void setAnalyzeDuration(long analyzeDuration) {
        this.analyzeDuration = analyzeDuration;
    }

    public long getProbeSize() {
        return probeSize;
    }

    public void setProbeSize(long probeSize) {
        this.probeSize = probeSize;
    }
}
