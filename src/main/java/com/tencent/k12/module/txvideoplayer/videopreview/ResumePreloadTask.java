/*
 * UI-thread follow-up to a cloud bind: re-enables preview and replays a preload requested earlier,
 * unless one already went through.
 */
package com.tencent.k12.module.txvideoplayer.videopreview;

class ResumePreloadTask implements Runnable {
    final RecVideoCallback callback;

    ResumePreloadTask(RecVideoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.preview.enabled = true;
        if (callback.preview.preloadTime >= 0L && !callback.preview.preloaded) {
            callback.preview.preload(callback.preview.preloadTime);
        }
    }
}
