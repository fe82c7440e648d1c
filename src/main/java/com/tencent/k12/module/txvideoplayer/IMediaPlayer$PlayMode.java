package com.tencent.k12.module.txvideoplayer;

/**
 * Passed to setPlayInfo and returned by getPlayMode.
 */
public enum IMediaPlayer$PlayMode {
    Mode_Vod,
    Mode_Live
}
