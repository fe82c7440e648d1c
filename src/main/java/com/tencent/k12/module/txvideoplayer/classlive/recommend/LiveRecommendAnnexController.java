/*
 * Base for live-recommendation cards during playback. It creates its own LiveRecommendView inside
 * a given container, tracks in isShowing whether the card is visible, and forwards progress
 * updates to the subclass's pushRecommendByTimeStamp. Subclasses pick the entry and call
 * showRecommend or hideRecommend, and both do nothing until setRecommendContainer has run.
 * setPlaybackInfo passes report data to the view and also needs the view to exist first. The
 * Builder picks the subclass from the provider type.
 */
package com.tencent.k12.module.txvideoplayer.classlive.recommend;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.k12.module.audiovideo.liverecommend.LiveRecommendReportInfo;
import com.tencent.k12.module.audiovideo.liverecommend.LiveRecommendView;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.IAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.SingleAnnexProvider;

/**
 * 直播课件推荐课程 控制器, 负责推荐展示组件
 */
public abstract class LiveRecommendAnnexController implements IAnnexController {
    protected static final String logTag = "LiveRecommendAnnexContr";
    /**
     * Changed only by showRecommend and hideRecommend, so it tracks the view's visibility only as
     * far as those two are used.
     */
    protected boolean isShowing = false;
    protected LiveRecommendView recommendView;
    protected FrameLayout container;

    protected AnnexProvider provider;
    protected int timeOffset; // 当前回放视频播放时间与课件播放时间间的偏移量

    /**
     * The provider must be non-null since its time offset is read here.
     */
    public LiveRecommendAnnexController(AnnexProvider dataProvider) {
        provider = dataProvider;
        timeOffset = provider.getTimeOffset();
    }

    /**
     * 在 container 中创建并添加 LiveRecommendView 用于显示推荐内容
     *
     * @param container
     */
    public void setRecommendContainer(FrameLayout container) {
        this.container = container;
        // The view is created with the container's context. Each call builds and adds a new view
        // and keeps a reference only to the latest one.
        recommendView = new LiveRecommendView(container.getContext(), false);

        // The view fills the container and is anchored to the bottom.
        FrameLayout.LayoutParams recommendParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        recommendParam.gravity = Gravity.BOTTOM;
        this.container.addView(recommendView, recommendParam);
    }

    /**
     * 根据回放视频播放进度更新推荐内容
     *
     * @param curProgress 回放视频播放进度
     */
    @Override
    public void updatePlayVideoProgress(int curProgress, boolean isSeeking) {
        pushRecommendByTimeStamp(curProgress, isSeeking);
    }

    /**
     * 根据回放视频时间戳显示相应推荐内容
     *
     * @param progressTime 回放视频播放时间戳
     */
    protected abstract void pushRecommendByTimeStamp(long progressTime, final boolean isSeeking);


    /**
     * 显示推荐内容
     *
     * @param h5Url
     * @param title
     */
    protected void showRecommend(String h5Url, String title) {
        // Any missing input leaves the view and isShowing unchanged.
        if (container == null) {
            return;
        }
        if (TextUtils.isEmpty(h5Url) || TextUtils.isEmpty(title)) {
            return;
        }

        if (recommendView == null) {
            return;
        }

        LiveRecommendView.LiveRecommendInfo recommendViewInfo =
                new LiveRecommendView.LiveRecommendInfo(h5Url, title);
        recommendView.setRecommendInfo(recommendViewInfo);
        recommendView.setVisibility(View.VISIBLE);

        isShowing = true;
    }

    /**
     * 隐藏推荐内容
     */
    protected void hideRecommend() {
        // With no view yet, isShowing keeps its value.
        if (container == null || recommendView == null) {
            return;
        }

        recommendView.setVisibility(View.GONE);
        isShowing = false;
    }

    /**
     * 设置回放上报所需的信息
     * @param termId
     * @param courseId
     * @param lessonId
     * @param startTime
     */
    public void setPlaybackInfo(long termId, long courseId, long lessonId, long startTime) {
        // Calls made before setRecommendContainer are dropped, because recommendView is still
        // null, and the info is not stored for later.
        if (recommendView != null) {
            LiveRecommendReportInfo reportInfo = new LiveRecommendReportInfo(termId, courseId, lessonId, startTime);
            recommendView.setReportInfo(reportInfo);
        }
    }

    public static class Builder {

        /**
         * Any other provider type yields null.
         */
        public static LiveRecommendAnnexController build(AnnexProvider dataProvider) {
            if (dataProvider instanceof SingleAnnexProvider) {
                return new LiveRecommendSingleAnnexController(dataProvider);
            } else if (dataProvider instanceof MultiAnnexProvider) {
                return new LiveRecommendMultiAnnexController(dataProvider);
            } else {
                return null;
            }
        }
    }
}
