/*
 * Labels a thread by its name for a log header.
 */
package com.tencent.tinylogsdk.formatter;

public class DefaultThreadFormatter implements Formatter<Thread> {

    @Override
    public String format(Thread data) {
        return "Thread: " + data.getName();
    }
}
