/*
 * Forwards the presenter's out callback to jumpBuyView, which opens the tagged purchase url and
 * does nothing until report info has been set.
 */
package com.tencent.k12.module.audiovideo.courserecommend;

import com.tencent.k12.common.utils.LogUtils;

class CenterOutListener implements CourseRecommendPresenter.OutRecommendListener {
    final CourseRecommendCenter center;

    CenterOutListener(CourseRecommendCenter center) {
        this.center = center;
    }

    @Override
    public void onOut() {
        LogUtils.i("CourseRecommendCenter", "jumpBuyView");
        center.recommendView.jumpBuyView();
    }
}
