/*
 * Go-button handler tied to one recommendation. It opens that recommendation's url, which already
 * carries the refer parameters, then hides the card. When report info is present it reports a
 * "have_a_look" click with the same position code and ids as the close report.
 */
package com.tencent.k12.module.audiovideo.liverecommend;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class RecommendGoListener implements View.OnClickListener {
    final LiveRecommendView view;
    /**
     * Captured when the card is shown, so a later card installs a new listener instead of changing
     * this one.
     */
    final LiveRecommendView.LiveRecommendInfo info;

    RecommendGoListener(LiveRecommendView v, LiveRecommendView.LiveRecommendInfo inf) {
        view = v;
        info = inf;
    }

    @Override
    public void onClick(View v) {
        //打开推荐页面
        LocalUri.openPage(info.url);
        //关闭推荐卡片
        view.setVisibility(View.GONE);
        //上报点击"去看看"事件
        if (view.reportInfo != null) {
            LiveVodViewReport.PlayerIndex
                    .clickLiveRecommend(
                            view.fullScreen ? 1 : 2
                            , "have_a_look"
                            , view.reportInfo.classId
                            , view.reportInfo.lessonId
                            , view.reportInfo.termId
                            , view.reportInfo.orgId
                    );
        }
    }
}
