package com.tencent.qqlive.mediaplayer.player;

/**
 * Stand-in for the TVK player core's listener type, which IPlayerBase takes. Playing goes through
 * android.media.MediaPlayer here, so no core reports to it.
 */
public interface PlayerListener {
}
