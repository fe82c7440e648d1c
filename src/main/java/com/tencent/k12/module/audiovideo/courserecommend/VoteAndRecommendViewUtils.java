/*
 * Translates the live view type into recommendation events: "14" asks the card to zoom in, "3"
 * closes it, and other values send nothing. courseRecommendViewOut sends the event that ends in
 * jumpBuyView.
 */
package com.tencent.k12.module.audiovideo.courserecommend;

import com.tencent.k12.common.event.EventMgr;

public class VoteAndRecommendViewUtils {
    /**
     * 根据当前的视图类型通知CourseRecommendView缩小或关闭
     *
     * @param currentLiveViewType 当前的视图类型
     */
    public static void voteOrRecommendView(String currentLiveViewType) {
        if (currentLiveViewType.equals("14")) {
            EventMgr.getInstance().notify("courseRecommendDoZoomIn", null);
        }
        if (currentLiveViewType.equals("3")) {
            EventMgr.getInstance().notify("courseRecommendClose", null);
        }
    }

    public static void courseRecommendViewOut() {
        EventMgr.getInstance().notify("courseRecommendViewOut", null);
    }

}
