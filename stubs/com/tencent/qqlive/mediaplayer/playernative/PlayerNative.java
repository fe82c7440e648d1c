package com.tencent.qqlive.mediaplayer.playernative;

/**
 * Stand-in for the TVK player's native core. Playing goes through android.media.MediaPlayer here,
 * so there is no core library; its version is empty.
 */
public class PlayerNative {
    private static final PlayerNative INSTANCE = new PlayerNative();

    public static PlayerNative GetPlayerInstance() {
        return INSTANCE;
    }

    public String getPlayerCoreVersion() {
        return "";
    }
}
