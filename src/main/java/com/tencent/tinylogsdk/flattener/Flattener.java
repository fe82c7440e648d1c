package com.tencent.tinylogsdk.flattener;

/**
 * Turns one log entry into the single text a printer writes.
 */
public interface Flattener {
    CharSequence flatten(int logLevel, String tag, String message);
}
