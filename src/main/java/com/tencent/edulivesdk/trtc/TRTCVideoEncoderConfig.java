package com.tencent.edulivesdk.trtc;

/**
 * TRTC 视频编码配置
 */
public class TRTCVideoEncoderConfig {
    /**
     * These defaults apply until a caller overwrites the public fields.
     */
    public int videoBufferMs = 60;

    // 分辨率
    public int resolution;

    // 帧率
    public int fps = 15;

    // 码率
    public int bitrate = 600;

    // 分辨率模式（横屏、竖屏）
    public int resMode = 0;
}
