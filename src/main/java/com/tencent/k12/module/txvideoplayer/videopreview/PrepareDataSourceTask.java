/*
 * Sub-thread task that binds EduVodPreview's current url, file id and size to its frame preview,
 * marks it ready, then posts the follow-up task to the UI thread.
 */
package com.tencent.k12.module.txvideoplayer.videopreview;

import com.tencent.k12.common.core.ThreadMgr;

class PrepareDataSourceTask implements Runnable {
    final EduVodPreview preview;
    final Runnable task;

    PrepareDataSourceTask(EduVodPreview preview, Runnable task) {
        this.preview = preview;
        this.task = task;
    }

    @Override
    public void run() {
        preview.framePreview.setDataSource(preview.videoUrl, preview.videoFileId, preview.width, preview.height);
        // ready state
        preview.state = 0;
        ThreadMgr.postToUIThread(task);
    }
}
