/*
 * Adapter that passes each recommendation's url and text from the presenter on to
 * LiveRecommendCenter.showRecommend.
 */
package com.tencent.k12.module.audiovideo.liverecommend;

class CenterRecommendListener implements LiveRecommendPresenter.LiveRecommendListener {
    final LiveRecommendCenter center;

    CenterRecommendListener(LiveRecommendCenter cen) {
        center = cen;
    }

    @Override
    public void onPushCome(String url, String text) {
        center.showRecommend(url, text);
    }
}
