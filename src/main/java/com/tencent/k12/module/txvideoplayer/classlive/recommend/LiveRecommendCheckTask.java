/*
 * Runnable that calls the controller's checkPlaybackRecommend, so the check happens on whichever
 * thread executes this task.
 */
package com.tencent.k12.module.txvideoplayer.classlive.recommend;

class LiveRecommendCheckTask implements Runnable {
    final LiveRecommendMultiAnnexController controller;

    LiveRecommendCheckTask(LiveRecommendMultiAnnexController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.checkPlaybackRecommend();
    }
}
