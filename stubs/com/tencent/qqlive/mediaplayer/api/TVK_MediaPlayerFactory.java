package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * Stand-in for the TVK player's static player factory.
 */
public class TVK_MediaPlayerFactory {
    public static TVK_IMediaPlayer createMediaPlayer(Context context, IVideoViewBase videoView) {
        return TVK_SDKMgr.getProxyFactory().createMediaPlayer(context, videoView);
    }
}
