/*
 * Factory players are TVK_MediaPlayer objects already bound to the given view; with no log
 * listener set, log lines go to android.util.Log at info level.
 */
package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.renderview.TVK_PlayerVideoView;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

/**
 * Stand-in for the TVK player SDK's entry: init, the factory of players (playing through
 * android.media.MediaPlayer) and video views, and the log listener.
 */
public class TVK_SDKMgr {
    private static OnLogListener logListener;

    private static final TVK_IProxyFactory FACTORY = new TVK_IProxyFactory() {
        @Override
        public TVK_IMediaPlayer createMediaPlayer(Context context, IVideoViewBase videoView) {
            TVK_MediaPlayer player = new TVK_MediaPlayer(context);
            player.updatePlayerVideoView(videoView);
            return player;
        }

        @Override
        public IVideoViewBase createVideoView(Context context) {
            return new TVK_PlayerVideoView(context);
        }
    };

    /** The SDK's log lines, handed to the app. */
    public interface OnLogListener {
        int d(String tag, String msg);

        int e(String tag, String msg);

        int i(String tag, String msg);
    }

    public static void initSdk(Context context, String appKey, String extra) {
        TencentVideo.init(context, appKey);
    }

    public static TVK_IProxyFactory getProxyFactory() {
        return FACTORY;
    }

    public static void setOnLogListener(OnLogListener listener) {
        logListener = listener;
    }

    static void log(String tag, String msg) {
        OnLogListener l = logListener;
        if (l != null) {
            l.i(tag, msg);
        } else {
            android.util.Log.i(tag, msg);
        }
    }
}
