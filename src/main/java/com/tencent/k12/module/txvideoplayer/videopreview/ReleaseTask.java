/*
 * Sub-thread task that releases EduVodPreview's frame preview; EduVodPreview.release marks the
 * state released before posting it.
 */
package com.tencent.k12.module.txvideoplayer.videopreview;

import com.tencent.edu.utils.EduLog;

class ReleaseTask implements Runnable {
    final EduVodPreview preview;

    ReleaseTask(EduVodPreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        preview.framePreview.release();
        EduLog.i("EduVodPreview", "release");
    }
}
