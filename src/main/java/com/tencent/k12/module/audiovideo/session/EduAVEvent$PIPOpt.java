package com.tencent.k12.module.audiovideo.session;

public class EduAVEvent$PIPOpt {

    public boolean visible;
    public boolean enabled;
    public boolean autoPlay;
    public String roomId;

    /**
     * pipVisible is stored in autoPlay, not in visible, so visible stays false here.
     */
    public EduAVEvent$PIPOpt(boolean enabled, boolean pipVisible, String roomId) {
        this.roomId = roomId;
        this.enabled = enabled;
        this.autoPlay = pipVisible;
    }
}
