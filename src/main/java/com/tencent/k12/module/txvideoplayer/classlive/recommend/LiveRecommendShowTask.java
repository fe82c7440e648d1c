/*
 * Runnable handed to the UI thread by the multi-annex controller; on run it shows the recommend
 * with the stored URL and title if the show flag is set, otherwise hides it.
 */
package com.tencent.k12.module.txvideoplayer.classlive.recommend;

class LiveRecommendShowTask implements Runnable {
    final LiveRecommendMultiAnnexController controller;
    final boolean show;
    final String url;
    final String title;

    LiveRecommendShowTask(LiveRecommendMultiAnnexController controller, boolean show, String url, String title) {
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
