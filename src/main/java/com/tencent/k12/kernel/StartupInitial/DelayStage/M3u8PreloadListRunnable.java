/*
 * Carries the decoded lesson list from M3u8LessonInfoCallback to the owning task's
 * preloadPlaybackVideos on whichever thread runs it.
 */
package com.tencent.k12.kernel.StartupInitial.DelayStage;

import java.util.List;

class M3u8PreloadListRunnable implements Runnable {
    final M3u8LessonInfoCallback callback;
    final List items;

    M3u8PreloadListRunnable(M3u8LessonInfoCallback callback, List list) {
        this.callback = callback;
        this.items = list;
    }

    @Override
    public void run() {
        callback.task.preloadPlaybackVideos(items);
    }
}
