/*
 * Computes a directory's size with `FileUtils.getDirectorySize` and passes the value to the
 * callback on whichever thread runs this task.
 */
package com.tencent.k12.common.utils;

/**
 * 文件作用：获取目录大小任务
 * 功能说明：计算目录大小，通过回调将结果返回给调用者。
 * 持有信息：回调接口引用、目录路径。
 */
final class DirectorySizeTask implements Runnable {
    final FileUtils.OnGetDirectorySizeCallback callback;
    final String path;

    DirectorySizeTask(FileUtils.OnGetDirectorySizeCallback callback, String path) {
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void run() {
        // The callback is called without a null check, so a non-null one must be supplied.
        callback.onGetDirectorySize(FileUtils.getDirectorySize(path));
    }
}
