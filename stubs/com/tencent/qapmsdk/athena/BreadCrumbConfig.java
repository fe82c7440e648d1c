package com.tencent.qapmsdk.athena;

/**
 * Stand-in for QAPM's breadcrumb settings: channels, upload mode (1 cron, 2 realtime, 3 both) and
 * the upload interval in minutes.
 */
public class BreadCrumbConfig {
    public static String INSTALL_CHANNEL = "";
    public static String OPEN_CHANNEL = "";
    public static byte UPLOAD_MODE = 1;
    public static int UPLOAD_MIN_INTERVAL = 10;
}
