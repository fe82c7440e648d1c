package com.tencent.edu.download;

/**
 * Events of the download module outside single tasks: network changes, storage mounted (5),
 * removed (4) or switched (6).
 */
public interface IDownloadEventListener {
    void onEvent(int event, String message, Object eventData);
}
