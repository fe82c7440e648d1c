/*
 * Renders stack frames as a tab-indented tree, one frame per line, joined by the platform line
 * separator.
 */
package com.tencent.tinylogsdk.formatter;

/**
 * One frame a line, the first marked "├ " and the last "└ ".
 */
public class DefaultStackTraceFormatter implements Formatter<StackTraceElement[]> {

    @Override
    public String format(StackTraceElement[] data) {
        // No frames gives null rather than an empty string.
        if (data == null || data.length == 0) {
            return null;
        }
        if (data.length == 1) {
            return "\t─ " + data[0].toString();
        }
        StringBuilder sb = new StringBuilder(256);
        for (int i = 0; i < data.length; i++) {
            if (i != 0) {
                sb.append(System.lineSeparator());
            }
            // Three frames give ┌ first, ├ middle, └ last.
            sb.append(i == 0 ? "\t┌ " : i == data.length - 1 ? "\t└ " : "\t├ ").append(data[i].toString());
        }
        return sb.toString();
    }
}
