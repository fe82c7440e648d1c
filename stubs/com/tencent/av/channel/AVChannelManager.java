package com.tencent.av.channel;

/** Stand-in for the Tencent AV SDK's AVChannelManager: holds the app channel the rooms use. */
public final class AVChannelManager {

    private static int imChannelType;
    private static AVAppChannel appChannel;

    public static void setIMChannelType(int type) {
        imChannelType = type;
    }

    public static void setAppChannel(AVAppChannel channel) {
        appChannel = channel;
    }

    public static AVAppChannel getAppChannel() {
        return appChannel;
    }
}
