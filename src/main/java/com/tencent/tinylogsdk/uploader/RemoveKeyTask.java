/*
 * When run, removes one key from the reporter's deduplication map so that the same error can be
 * reported again.
 */
package com.tencent.tinylogsdk.uploader;

class RemoveKeyTask implements Runnable {
    final Reporter reporter;
    final String key;

    RemoveKeyTask(Reporter reporter, String key) {
        this.reporter = reporter;
        this.key = key;
    }

    public void run() {
        reporter.reportedKeys.remove(key);
    }
}
