/*
 * Click handler bound to one pushed recommendation: it tags the url, opens it, collapses the card
 * and reports the click with the tagged url.
 */
package com.tencent.k12.module.audiovideo.courserecommend;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class RecommendItemClickListener implements View.OnClickListener {
    final CourseRecommendView view;

    final CourseRecommendView.CourseRecommendInfo info;

    RecommendItemClickListener(
            CourseRecommendView view, CourseRecommendView.CourseRecommendInfo info
    ) {
        this.view = view;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        String url = info.addReportParam(info.url);
        LocalUri.openPage(url);
        this.view.doZoomIn();

        // Reads reportInfo fields directly, so setReportInfo must have run before this click; the
        // source value follows sourceFlag.
        LiveVodViewReport.PlayerIndex.clickCourseRecommend(
                this.view.sourceFlag ? 1 : 2, "course_recommend_bar",
                this.view.reportInfo.courseId, this.view.reportInfo.termId, this.view.reportInfo.lessonId,
                this.view.reportInfo.courseName, url
        );
    }
}
