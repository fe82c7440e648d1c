package com.tencent.k12.module.audiovideo.session;

/**
 * 音视频界面主视频状态变化
 */
public class EduAVEvent$MainVideoStateChanged {
    /**
     * videoOn starts false, and the sender sets it after construction.
     */
    public EduAVEvent$MainVideoStateChanged(String userId) {
        this.userId = userId;
        videoOn = false;
    }

    public String userId;
    public boolean videoOn;
}
