package com.tencent.k12.module.audiovideo.session;

/**
 * Plain per-user record for VideoStateChanged.states, with every field starting at its default.
 */
public class EduAVEvent$VideoStateChanged$VideoStateInfo {
    public String userId;
    public boolean videoOn;
    public int width;
    public int height;
    public boolean mainStream;
}
