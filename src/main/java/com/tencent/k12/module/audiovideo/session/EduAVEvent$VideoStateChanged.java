package com.tencent.k12.module.audiovideo.session;

import java.util.ArrayList;
import java.util.List;

/**
 * 音视频上下台界面视频状态变化
 */
public class EduAVEvent$VideoStateChanged {
    /**
     * Starts as an empty mutable list, so it is never null for senders adding entries.
     */
    public List<EduAVEvent$VideoStateChanged$VideoStateInfo> states = new ArrayList<>();
}
