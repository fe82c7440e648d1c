package com.tencent.tinylogsdk.printer;

import com.tencent.tinylogsdk.log.LogItem;

/**
 * Writes finished log items somewhere (console, file).
 */
public interface Printer {
    void println(LogItem item);
}
