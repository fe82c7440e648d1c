/*
 * Receives decoded push content from the presenter and passes it to updateRecommendInfo, first
 * rejecting a push whose url or course title is empty.
 */
package com.tencent.k12.module.audiovideo.courserecommend;

import com.tencent.k12.common.utils.LogUtils;

class CenterRecommendListener implements CourseRecommendPresenter.CourseRecommendListener {
    final CourseRecommendCenter center;

    CenterRecommendListener(CourseRecommendCenter center) {
        this.center = center;
    }

    @Override
    public void onPushCome(String url, String briefClass) {
        if (url.isEmpty() || briefClass.isEmpty()) {
            LogUtils.i("CourseRecommendCenter", "url or title is empty");
            return;
        }
        center.updateRecommendInfo(url, briefClass);
    }
}
