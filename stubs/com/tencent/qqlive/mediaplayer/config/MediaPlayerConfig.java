package com.tencent.qqlive.mediaplayer.config;

/**
 * Stand-in for the TVK player SDK's configuration: which streams use the SDK's own player, and the
 * key version of video info requests.
 */
public class MediaPlayerConfig {
    public static class PlayerConfig {
        private static boolean liveFlvUseOwnPlayer;
        private static boolean vodHlsUseOwnPlayer;
        private static boolean vodMp4UseOwnPlayer;
        private static int encryptVer = 4;

        public static void setLive_flv_useOwnPlayer(boolean value) {
            liveFlvUseOwnPlayer = value;
        }

        public static void setVod_hls_useOwnPlayer(boolean value) {
            vodHlsUseOwnPlayer = value;
        }

        public static void setVod_mp4_useOwnPlayer(boolean value) {
            vodMp4UseOwnPlayer = value;
        }

        public static int getEncrypt_ver() {
            return encryptVer;
        }
    }
}
