/*
 * Deletes a runnable's final file and its .tmp sibling on a separate thread, reading the path when
 * it runs.
 */
package com.tencent.edu.download.download.http;

class FileDeleteThread extends Thread {
    final HttpDownloadRunnable runnable;

    FileDeleteThread(HttpDownloadRunnable _runnable) {
        runnable = _runnable;
    }

    @Override
    public void run() {
        runnable.deleteFiles(runnable.mFileAbsolutePath);
    }
}
