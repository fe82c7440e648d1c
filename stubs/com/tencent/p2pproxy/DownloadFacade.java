package com.tencent.p2pproxy;

/**
 * Stand-in for the player's native P2P download proxy. No native proxy is loaded here; playing
 * goes through android.media.MediaPlayer, so the facade only reports an empty version.
 */
public class DownloadFacade {
    private static final DownloadFacade INSTANCE = new DownloadFacade();

    public static DownloadFacade instance() {
        return INSTANCE;
    }

    public String getVersion() {
        return "";
    }
}
