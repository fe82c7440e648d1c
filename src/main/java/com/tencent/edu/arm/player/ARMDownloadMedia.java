package com.tencent.edu.arm.player;

/**
 * Snapshot of one download task of the download engine.
 */
public class ARMDownloadMedia {
    public int tid;
    public String url;
    public String playPath;
    public long size;
    public long downloadSize;
}
