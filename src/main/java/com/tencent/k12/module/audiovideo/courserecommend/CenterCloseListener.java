/*
 * Handles the presenter's close callback by hiding courseOutBtn and the card. It also cancels any
 * running scale animation and clears recommendShown, so later zoom-in callbacks from
 * CenterDoZoomInListener do nothing.
 */
package com.tencent.k12.module.audiovideo.courserecommend;

import android.view.View;
import android.widget.ImageView;

import com.tencent.k12.common.utils.LogUtils;

class CenterCloseListener implements CourseRecommendPresenter.CloseRecommendListener {
    final CourseRecommendCenter center;

    CenterCloseListener(CourseRecommendCenter center) {
        this.center = center;
    }

    @Override
    public void onClose() {
        ImageView courseOutBtn = center.getRecomendView().getCourseOutBtn();
        if (courseOutBtn != null) {
            courseOutBtn.setVisibility(View.GONE);
        }
        if (center.recommendView != null) {
            // Cancels a zoom animation still in progress before hiding.
            center.recommendView.clearAnimation();
            center.recommendView.setVisibility(View.GONE);
            center.recommendView.recommendShown = false;
            LogUtils.i("CourseRecommendCenter", "stop courseRecommend");
        }
    }
}
