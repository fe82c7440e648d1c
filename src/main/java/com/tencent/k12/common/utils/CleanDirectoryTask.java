/*
 * Wraps a directory clean-up in a Runnable so an executor or thread can run it later. `run` clears
 * the path through `FileUtils.cleanDirectory`, then notifies the callback if one was given.
 */
package com.tencent.k12.common.utils;

/**
 * 清理目录任务
 * 功能说明：清理指定目录，完成后通过回调（如有）通知调用者。
 * 持有信息：目录路径、清理完成回调接口引用。
 */
final class CleanDirectoryTask implements Runnable {
    final String path;
    final FileUtils.OnCleanDirectoryAsyncCallback callback;

    CleanDirectoryTask(String path, FileUtils.OnCleanDirectoryAsyncCallback callback) {
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The callback fires only after this call returns normally. If the clean-up throws, no
        // notification is sent.
        FileUtils.cleanDirectory(path);
        // A null callback is allowed: the clean-up then runs with no notification.
        if (callback != null) {
            callback.onDirectoryCleaned();
        }
    }
}
