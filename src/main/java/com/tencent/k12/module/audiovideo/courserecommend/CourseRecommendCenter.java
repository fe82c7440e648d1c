/*
 * Sets up the course recommendation card for a playback screen. It adds a CourseRecommendView to
 * the activity's bottom container and creates a CourseRecommendPresenter whose four callbacks go
 * to package-private listener classes, so pushes and app events flow presenter, listener, this
 * class, view. When the container is missing the constructor stops early and leaves view and
 * presenter null. For that reason the other methods check for null, or for getRecomendView return
 * it. destroy must be called to unregister the presenter's observers.
 */
package com.tencent.k12.module.audiovideo.courserecommend;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;

/**
 * 课程推荐管理类，用于在播放视频界面展示一个课程推荐的浮层，点击可以提供一个跳转到购买页的功能
 */
public class CourseRecommendCenter {

    private static final String TAG = "CourseRecommendCenter";


    /**
     * Package-private so the listener classes can reach it; null when the container was missing.
     */
    CourseRecommendView recommendView;

    FrameLayout container;
    private CourseRecommendPresenter presenter;

    //监听后台推送课程信息
    private CourseRecommendPresenter.CourseRecommendListener recommendListener = new CenterRecommendListener(
            this
    );

    //监听浮层缩小
    private CourseRecommendPresenter.DozoomInRecommendListener doZoomInListener
            = new CenterDoZoomInListener(this);
    //监听浮层关闭
    private CourseRecommendPresenter.CloseRecommendListener closeListener
            = new CenterCloseListener(this);
    //监听跳转购买页
    private CourseRecommendPresenter.OutRecommendListener outListener
            = new CenterOutListener(this);

    public CourseRecommendCenter(Activity activity) {
        container = activity.findViewById(R.id.recommond_class_container);
        if (container == null) {
            LogUtils.d(TAG, "no live_recommend container view in activity, return");
            return;
        }
        recommendView = new CourseRecommendView(activity, true);
        // Full width and wrapped height, pinned to the container's bottom edge.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        lp.gravity = Gravity.BOTTOM;
        container.addView(recommendView, lp);

        if (presenter == null) {
            presenter = new CourseRecommendPresenter();
        }

        // Listeners are attached right after the presenter is created; events it receives before a
        // listener is set are dropped.
        presenter.setRecommendListener(recommendListener);
        presenter.setDozoomInCourseRecommendListener(doZoomInListener);
        presenter.setCloseCourseRecommendListener(closeListener);
        presenter.setOutCourseRecommendListener(outListener);

    }

    /**
     * 更新推荐的课程信息
     *
     * @param jumpUrl    点击购买时跳转的url
     * @param briefClass 介绍的课程的名称
     */
    final void updateRecommendInfo(String jumpUrl, String briefClass) {
        if (recommendView == null) {
            return;
        }

        CourseRecommendView.CourseRecommendInfo info
                = new CourseRecommendView.CourseRecommendInfo(jumpUrl, briefClass);
        recommendView.setRecommendInfo(info);
    }

    /**
     * Only hides the card; recommendShown and the zoom state stay as they were.
     */
    public void closeRecommendView() {
        if (recommendView != null) {
            recommendView.setVisibility(View.GONE);
        }
    }

    public CourseRecommendView getRecomendView() {
        return recommendView;
    }

    /**
     * 我们点击购买卡片上传参数的时候需要上传，但是recommend view中也没有这些数据，所以把它设置进去吧
     */
    public void setClassroomInfo(CourseRecommendReportInfo reportInfo) {
        // Should run before a push arrives. Without report info the view skips exposure reports
        // and jumpBuyView does nothing.
        if (recommendView != null) {
            recommendView.setReportInfo(reportInfo);
        }
    }

    public void destroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
    }


}
