package com.tencent.k12.module.txvideoplayer;

/**
 * Both fields start as empty strings rather than null.
 */
public class PlayVideoList$PlayBackVideoInfo {
    public String vid;
    public String title;

    public PlayVideoList$PlayBackVideoInfo() {
        vid = "";
        title = "";
    }
}
