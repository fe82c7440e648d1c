package com.tencent.k12.module.audiovideo.session;

/** 视频帧渲染通知*/
public class EduAVEvent$RendVideoFrame {
    /**
     * No constructor, so it stays 0 until the sender sets it.
     */
    public int frameCount;
}
