package com.tencent.k12.module.audiovideo.session;

/**
 * 播放媒体
 */
public class EduAVEvent$PlayMedia {
    /**
     * The numeric id is kept as its decimal string, so 42 becomes "42".
     */
    public EduAVEvent$PlayMedia(long mediaId, String mediaUrl) {
        this.mediaId = String.valueOf(mediaId);
        this.mediaUrl = mediaUrl;
    }
    public String mediaId;
    public String mediaUrl;
}
