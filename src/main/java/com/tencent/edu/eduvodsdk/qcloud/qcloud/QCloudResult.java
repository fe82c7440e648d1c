package com.tencent.edu.eduvodsdk.qcloud.qcloud;

import java.util.List;

/**
 * Play info of one QCloud VOD file: its source video, master playlist and transcoded streams,
 * each possibly absent.
 */
public class QCloudResult {
    TranscodeItem sourceVideo;
    TranscodeItem masterPlayList;
    List<TranscodeItem> transCodeList;
    boolean idrAligned;

    public TranscodeItem getSourceVideo() {
        return sourceVideo;
    }

    public TranscodeItem getMasterPlayList() {
        return masterPlayList;
    }

    /**
     * Null when the file has no transcoded streams.
     */
    public List<TranscodeItem> getTransCodeList() {
        return transCodeList;
    }

    /**
     * Whether the streams of the master playlist have aligned key frames.
     */
    public boolean isIdrAligned() {
        return idrAligned;
    }
}
