/*
 * Maps android.util.Log priority numbers to one-letter names for log lines.
 */
package com.tencent.tinylogsdk.log;

/**
 * Levels of android.util.Log.
 */
public class LogLevel {
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    /**
     * DefaultFlattener uses this for its level column.
     */
    public static String getShortLevelName(int logLevel) {
        switch (logLevel) {
            case VERBOSE:
                return "V";
            case DEBUG:
                return "D";
            case INFO:
                return "I";
            case WARN:
                return "W";
            case ERROR:
                return "E";
            case ASSERT:
                return "A";
            default:
                // An unknown level keeps its number, so 9 gives "L9" and no value maps to an empty
                // name.
                return "L" + logLevel;
        }
    }
}
