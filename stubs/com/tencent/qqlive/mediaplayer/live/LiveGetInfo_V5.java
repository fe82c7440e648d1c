package com.tencent.qqlive.mediaplayer.live;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;

/**
 * Stand-in for the TVK player's V5 live info getter. No live info service is reached here: each
 * request fails, on a worker thread, through LiveGetInfo_V5Callback to the listener.
 */
public class LiveGetInfo_V5 implements IGetLiveInfo {
    static final String FILENAME = "LiveGetInfo_V5.java";
    static final String Tag = "MediaPlayerMgr";

    OnGetLiveInfoListener liveLis;

    @Override
    public int getLiveInfo(TVK_UserInfo userInfo, final String progID, String sCKey, boolean isHls, boolean isOnlyAudio, String upc, Context context) {
        final LiveServiceCallback callback = new LiveGetInfo_V5Callback(this);
        new Thread() {
            @Override
            public void run() {
                callback.onFailure(0, new LiveProgInfo(-1, "no live info service for programme " + progID));
            }
        }.start();
        return 0;
    }

    @Override
    public void setOnGetLiveInfoListener(OnGetLiveInfoListener listener) {
        liveLis = listener;
    }
}
