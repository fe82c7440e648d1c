/*
 * Base for recommendation cards during playback. It holds a caller-supplied CourseRecommendView
 * and its container, tracks in isShowing whether the card is up, and routes progress updates to
 * the subclass's pushRecommendByTimeStamp. Subclasses decide which recommendation applies and call
 * showRecommend or hideRecommend. Those two only touch the view once setRecommendContainer has
 * supplied both views. The nested Builder chooses the single- or multi-annex subclass from the
 * provider type.
 */
package com.tencent.k12.module.txvideoplayer.classlive.recommend;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.k12.module.audiovideo.courserecommend.CourseRecommendView;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.IAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.SingleAnnexProvider;

/**
 * 直播课件推荐课程 控制器, 负责推荐展示组件
 */
public abstract class CourseRecommendAnnexController implements IAnnexController {
    protected static final String logTag = "CourseRecommendController";
    /**
     * Changed only by showRecommend and hideRecommend. Subclasses read it to avoid re-showing a
     * card that is already visible.
     */
    protected boolean isShowing = false;
    protected CourseRecommendView recommendView;
    /**
     * Only checked for null, as a gate; the recommend view is what actually changes.
     */
    protected FrameLayout container;

    protected AnnexProvider provider;
    protected int timeOffset; // 当前回放视频播放时间与课件播放时间间的偏移量

    /**
     * The provider must be non-null because its time offset is read immediately.
     */
    public CourseRecommendAnnexController(AnnexProvider dataProvider) {
        provider = dataProvider;
        timeOffset = provider.getTimeOffset();
    }

    /**
     * 推荐内容将显示到 container 中的 CourseRecommendView
     *
     * @param container
     * @param recommendView
     */
    public void setRecommendContainer(FrameLayout container, CourseRecommendView recommendView) {
        this.container = container;
        this.recommendView = recommendView;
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
        // Any missing input leaves the view and isShowing untouched, so a later call can still
        // show the card.
        if (container == null) {
            return;
        }
        if (TextUtils.isEmpty(h5Url) || TextUtils.isEmpty(title)) {
            return;
        }

        if (recommendView == null) {
            return;
        }

        // Builds fresh info on each call. isShowing turns true only after the view has been
        // updated and made visible.
        CourseRecommendView.CourseRecommendInfo recommendViewInfo =
                new CourseRecommendView.CourseRecommendInfo(h5Url, title);
        recommendView.setRecommendInfo(recommendViewInfo);
        recommendView.setVisibility(View.VISIBLE);

        isShowing = true;
    }

    /**
     * 隐藏推荐内容
     */
    protected void hideRecommend() {
        // Without both views nothing changes, and isShowing keeps its old value.
        if (container == null || recommendView == null) {
            return;
        }

        recommendView.setVisibility(View.GONE);
        isShowing = false;
    }

    public static class Builder {

        /**
         * Returns null for any other provider type.
         */
        public static CourseRecommendAnnexController build(AnnexProvider dataProvider) {
            if (dataProvider instanceof SingleAnnexProvider) {
                return new CourseRecommendSingleAnnexController(dataProvider);
            } else if (dataProvider instanceof MultiAnnexProvider) {
                return new CourseRecommendMultiAnnexController(dataProvider);
            }else {
                return null;
            }
        }
    }
}
