package com.tencent.qqlive.mediaplayer.logic;

/**
 * Stand-in for the TVK player SDK's strategy settings: the player's channel id.
 */
public class PlayerStrategy {
    public static String getPlayerChannelId() {
        return PlayerInfo.getAppId();
    }
}
