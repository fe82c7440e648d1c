package com.tencent.k12.module.audiovideo.session;

public class EduAVEvent$StopPlayMedia {
    /**
     * Stored as a decimal string, the same form as PlayMedia.mediaId.
     */
    public EduAVEvent$StopPlayMedia(long mediaId) {
        this.mediaId = String.valueOf(mediaId);
    }
    public String mediaId;
}
