package com.tencent.k12.module.audiovideo.session;

/**
 * 音视频界面小视频状态变化
 */
public class EduAVEvent$SubVideoStateChanged {
    /**
     * Starts with video off and a 0x0 size, and the sender fills in real values.
     */
    public EduAVEvent$SubVideoStateChanged(String userId) {
        this.userId = userId;
        videoOn = false;
        width = 0;
        height = 0;
    }

    public String userId;
    public boolean videoOn;
    public int width;
    public int height;
}
