/*
 * Runnable that, when run, asks its controller to show the playback recommend; it holds only that
 * controller reference.
 */
package com.tencent.k12.module.txvideoplayer.classlive.recommend;

class CourseRecommendCheckTask implements Runnable {
    final CourseRecommendMultiAnnexController controller;

    CourseRecommendCheckTask(CourseRecommendMultiAnnexController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.showPlaybackRecommend();
    }
}
