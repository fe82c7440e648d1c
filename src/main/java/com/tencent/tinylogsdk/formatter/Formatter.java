package com.tencent.tinylogsdk.formatter;

/**
 * Renders one kind of log content (json, thread, stack trace, ...) as text.
 */
public interface Formatter<T> {
    String format(T data);
}
