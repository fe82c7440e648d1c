package com.tencent.edu.arm.player.config;

import com.tencent.edu.arm.player.network.IIPOverHttpDNSProvider;
import com.tencent.edu.arm.player.proxy.ICacheProvider;

/**
 * Player settings: process-wide ones (HTTPDNS, cache provider, http timeout) as statics and the
 * per-player demuxer and decoder options as fields.
 */
public class ARMConfig {
    private static IIPOverHttpDNSProvider ipOverHttpDNSProvider;
    private static ICacheProvider cacheProvider;
    private static int httpTimeoutMs;

    long analyzeDuration = -1;
    long probeSize = -1;
    boolean usingMediaCodec;
    boolean enableDetachedSurfaceTextureView;

    public static void setIPOverHttpDNSProvider(IIPOverHttpDNSProvider provider) {
        ipOverHttpDNSProvider = provider;
    }

    public static IIPOverHttpDNSProvider getIIPOverHttpDNSProvider() {
        return ipOverHttpDNSProvider;
    }

    public static void setCacheProvider(ICacheProvider provider) {
        cacheProvider = provider;
    }

    public static void setHttpTimeoutMs(int timeoutMs) {
        httpTimeoutMs = timeoutMs;
    }

    /**
     * Microseconds the demuxer may read to find the streams; negative keeps the default.
     */
    public void setAnalyzeDuration(long analyzeDuration) {
        this.analyzeDuration = analyzeDuration;
    }

    public long getAnalyzeDuration() {
        return analyzeDuration;
    }

    /**
     * Bytes the demuxer may read to find the streams; negative keeps the default.
     */
    public void setProbeSize(long probeSize) {
        this.probeSize = probeSize;
    }

    public long getProbeSize() {
        return probeSize;
    }

    public void setUsingMediaCodec(boolean usingMediaCodec) {
        this.usingMediaCodec = usingMediaCodec;
    }

    public boolean isUsingMediaCodec() {
        return usingMediaCodec;
    }

    public void setEnableDetachedSurfaceTextureView(boolean enable) {
        this.enableDetachedSurfaceTextureView = enable;
    }

    public boolean isEnableDetachedSurfaceTextureView() {
        return enableDetachedSurfaceTextureView;
    }
}
