package com.tencent.base.util;

/** Stand-in for the WNS base library's ExceptionUtil. */
public final class ExceptionUtil {

    /** An exception whose stack trace marks the calling place. */
    public static Throwable here(String msg) {
        return new Throwable(msg);
    }
}
