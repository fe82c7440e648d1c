package com.tencent.edu.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.InputStream;
import java.util.Properties;

/**
 * The app's version code, and the distribution channel written as CHANNEL=... in assets/channel.ini.
 */
public class VersionUtils {
    private static final String DEFAULT_CHANNEL = "0";
    private static String channelId;

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Read once; without the file the channel is "0".
     */
    public static synchronized String getChannelIdFromIni(Context context) {
        if (channelId != null) {
            return channelId;
        }
        String channel = DEFAULT_CHANNEL;
        try {
            InputStream in = context.getAssets().open("channel.ini");
            try {
                Properties properties = new Properties();
                properties.load(in);
                channel = properties.getProperty("CHANNEL", DEFAULT_CHANNEL).trim();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // no channel file: default channel
        }
        channelId = channel;
        return channelId;
    }
}
