package com.tencent.k12.module.audiovideo.session;

/** 视频首帧回调*/
public class EduAVEvent$FirstFrame {
    /**
     * No constructor, so it stays 0 until the sender sets it.
     */
    public int frameIndex;
}
