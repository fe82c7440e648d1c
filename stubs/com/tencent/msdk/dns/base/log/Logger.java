/*
 * Logs every line, ignoring init's debug switch, which in the SDK turns logging on or off.
 */
package com.tencent.msdk.dns.base.log;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the MSDK HTTPDNS Logger: formats and hands lines to the added log nodes. */
public final class Logger {

    private static final CopyOnWriteArrayList<ILogNode> NODES = new CopyOnWriteArrayList<>();

    public static void addLogNode(ILogNode node) {
        NODES.add(node);
    }

    public static void debug(String format, Object... args) {
        print(Log.DEBUG, null, format, args);
    }

    public static void warn(Throwable tr, String format, Object... args) {
        print(Log.WARN, tr, format, args);
    }

    private static void print(int priority, Throwable tr, String format, Object... args) {
        String msg = args.length == 0 ? format : String.format(format, args);
        Log.println(priority, "HTTPDNS", msg);
        for (ILogNode node : NODES) {
            node.println(priority, "HTTPDNS", msg, tr);
        }
    }
}
