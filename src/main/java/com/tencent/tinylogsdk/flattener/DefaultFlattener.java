/*
 * Flattens a log entry into one pipe-separated line, stamped with the current wall-clock time in
 * milliseconds.
 */
package com.tencent.tinylogsdk.flattener;

import com.tencent.tinylogsdk.log.LogLevel;

/**
 * "<time millis>|<level>|<tag>|<message>"
 */
public class DefaultFlattener implements Flattener {

    @Override
    public CharSequence flatten(int logLevel, String tag, String message) {
        return System.currentTimeMillis() + "|" + LogLevel.getShortLevelName(logLevel) + "|" + tag + "|" + message;
    }
}
