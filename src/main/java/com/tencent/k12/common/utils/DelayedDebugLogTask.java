/*
 * Logs a debug message through `LogUtils.d`, marking it as delayed by prefixing `[delay]` unless
 * the text already contains that marker.
 */
package com.tencent.k12.common.utils;

/**
 * 文件作用：延迟debug日志打印任务
 * 支持为消息添加[delay]前缀后打印。
 * 持有信息：原始消息内容、tag。
 */
final class DelayedDebugLogTask implements Runnable {
    final String message;
    final String tag;

    /**
     * The constructor takes the message first and the tag second, the reverse of most log tasks
     * here.
     */
    DelayedDebugLogTask(String message, String tag) {
        this.message = message;
        this.tag = tag;
    }

    @Override
    public void run() {
        String delayMessage = message;
        // The contains check keeps the marker from being doubled. For example, "load" becomes
        // "[delay]load", while "[delay]load" is logged as is. A null message throws here.
        if (!message.contains("[delay]")) {
            delayMessage = String.format("[%s]%s", "delay", message);
        }
        LogUtils.d(tag, delayMessage);
    }
}
