package com.tencent.httpproxy;

/**
 * Stand-in for the player SDK's native request-key (ckey) generator. No key library exists here
 * and no video info service is reached, so the key and the version are empty.
 */
public class CKeyFacade {
    public static String getCKey(int encryptVer, long time, String vid, int platform, String sdkVersion) {
        return "";
    }

    public static String getVersion() {
        return "";
    }
}
