/*
 * Runnable carrying a show flag, URL and title; on run it calls showRecommend with the URL and
 * title when the flag is true, else hideRecommend.
 */
package com.tencent.k12.module.txvideoplayer.classlive.recommend;

class CourseRecommendShowTask implements Runnable {
    final CourseRecommendMultiAnnexController controller;
    final boolean show;
    final String url;
    final String title;

    CourseRecommendShowTask(CourseRecommendMultiAnnexController controller, boolean show, String url, String title) {
        this.controller = controller;
        this.show = show;
        this.url = url;
        this.title = title;
    }

    @Override
    public void run() {
        if (show) {
            controller.showRecommend(url, title);
        }else {
            controller.hideRecommend();
        }
    }
}
