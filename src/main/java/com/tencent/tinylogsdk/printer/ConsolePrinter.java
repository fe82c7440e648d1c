/*
 * Sends each log item to the Android system log after a flattener turns its level, tag and message
 * into the printed text; the no-argument constructor uses DefaultFlattener.
 */
package com.tencent.tinylogsdk.printer;

import android.util.Log;

import com.tencent.tinylogsdk.flattener.DefaultFlattener;
import com.tencent.tinylogsdk.flattener.Flattener;
import com.tencent.tinylogsdk.log.LogItem;

public class ConsolePrinter implements Printer {

    private Flattener flattener;

    public ConsolePrinter() {
        flattener = new DefaultFlattener();
    }

    public ConsolePrinter(Flattener flattener) {
        this.flattener = flattener;
    }

    @Override
    public void println(LogItem logItem) {
        // Only the message is replaced by the flattened text; the raw level and tag still go to
        // Log.println.
        String msg = flattener.flatten(logItem.logLevel(), logItem.tag(), logItem.msg()).toString();
        Log.println(logItem.logLevel(), logItem.tag(), msg);
    }
}
