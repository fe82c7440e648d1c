/*
 * Broadcasts the delayDeleteLogZip event with the uploaded file's path, so an observer of that
 * event can remove the file.
 */
package com.tencent.k12.module.log;

import com.tencent.k12.common.event.EventMgr;

class DelayDeleteLogTask implements Runnable {
    final FileUploadCallback callback;

    DelayDeleteLogTask(FileUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        EventMgr.getInstance().notify("delayDeleteLogZip", callback.filePath);
    }
}
