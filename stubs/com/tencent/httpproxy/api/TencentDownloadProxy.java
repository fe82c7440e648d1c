package com.tencent.httpproxy.api;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;

/**
 * Stand-in for the download proxy's global entry: the application context the player SDK was
 * initialised with.
 */
public class TencentDownloadProxy {
    public static Context getApplicationContext() {
        return TencentVideo.getContext();
    }
}
