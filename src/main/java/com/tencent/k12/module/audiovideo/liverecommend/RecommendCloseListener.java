/*
 * Close-button handler: it hides the recommendation card and, when the view has report info,
 * reports a "close" click. The report carries position 1 for full screen or 2 otherwise, plus the
 * class, lesson, term and org ids.
 */
package com.tencent.k12.module.audiovideo.liverecommend;

import android.view.View;

import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class RecommendCloseListener implements View.OnClickListener {
    final LiveRecommendView view;

    RecommendCloseListener(LiveRecommendView v) {
        view = v;
    }

    @Override
    public void onClick(View v) {
        //关闭推荐卡片
        view.setVisibility(View.GONE);
        //上报点击关闭按钮事件
        if (view.reportInfo != null) {
            LiveVodViewReport.PlayerIndex
                    .clickLiveRecommend(
                            view.fullScreen ? 1 : 2
                            , "close"
                            , view.reportInfo.classId
                            , view.reportInfo.lessonId
                            , view.reportInfo.termId
                            , view.reportInfo.orgId
                    );
        }
    }
}
