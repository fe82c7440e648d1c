package com.tencent.httpproxy.log;

/**
 * Stand-in for the download proxy's logger: hands on to pi.Log (android.util.Log). Levels: 1..3
 * error/warn, 4 info, higher debug.
 */
public class HttpProxyLogger {
    public static void log(String file, int line, int level, String tag, String msg) {
        pi.Log.printTag(file, line, level <= 2 ? 10 : level == 3 ? 20 : level == 4 ? 40 : 50, tag, msg);
    }
}
