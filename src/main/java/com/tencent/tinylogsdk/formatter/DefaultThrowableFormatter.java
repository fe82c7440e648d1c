/*
 * Renders a throwable as its full stack-trace text through StackTraceUtil.
 */
package com.tencent.tinylogsdk.formatter;

import com.tencent.tinylogsdk.util.StackTraceUtil;

/**
 * The throwable's printed stack trace.
 */
public class DefaultThrowableFormatter implements Formatter<Throwable> {

    @Override
    public String format(Throwable data) {
        return StackTraceUtil.getStackTraceString(data);
    }
}
