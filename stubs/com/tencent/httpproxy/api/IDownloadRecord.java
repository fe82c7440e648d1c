package com.tencent.httpproxy.api;

/**
 * Stand-in for the download proxy's record of one video download (video id + format).
 */
public interface IDownloadRecord {
    int STATE_WAITING = 0;
    int STATE_DOWNLOADING = 1;
    int STATE_STOPPED = 2;
    int STATE_FINISHED = 3;
    int STATE_FAILED = 4;

    int getState();

    /** The file the video is (being) saved to. */
    String getSavePath();
}
