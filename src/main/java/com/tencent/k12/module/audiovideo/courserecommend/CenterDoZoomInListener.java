/*
 * Forwards the presenter's zoom-in callback to the card only while recommendShown is set, that is
 * after setRecommendInfo has shown it and before a close.
 */
package com.tencent.k12.module.audiovideo.courserecommend;

class CenterDoZoomInListener implements CourseRecommendPresenter.DozoomInRecommendListener {
    final CourseRecommendCenter center;

    CenterDoZoomInListener(CourseRecommendCenter center) {
        this.center = center;
    }

    @Override
    public void onDoZoomIn() {
        if (center.recommendView.recommendShown && center.recommendView != null) {
            center.recommendView.doZoomIn();
        }
    }
}
