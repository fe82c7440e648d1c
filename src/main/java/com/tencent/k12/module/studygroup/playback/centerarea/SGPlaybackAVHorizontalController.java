/*
 * Adapts the PlaybackAVHorizontalController interface to a SGPlaybackAVHorizontalLayout, which the
 * constructor creates and inserts into the activity's av_container frame. Every call,
 * setHideListener included, is passed straight to that layout. The constructor adds the layout
 * before its children exist, so initUI must run before setCenterView or setExpandView. The layout
 * silently skips those two while its frames are still null.
 */
package com.tencent.k12.module.studygroup.playback.centerarea;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.k12.R;
import com.tencent.k12.module.txvideoplayer.widget.PlaybackAVHorizontalController;

/**
 * 横屏 AV 水平滑动视图容器的控制器。
 * 将各个接口调用转发给 SGPlaybackAVHorizontalLayout。
 */
public class SGPlaybackAVHorizontalController implements PlaybackAVHorizontalController {
    /**
     * The only delegate; it is created once in the constructor and never replaced.
     */
    private SGPlaybackAVHorizontalLayout layout;

    // 创建时，将 水平布局容器 添加到 av_container 中。
    public SGPlaybackAVHorizontalController(Activity activity) {
        // The activity's content must already contain av_container. If findViewById returns null,
        // the addView call below throws.
        FrameLayout parentView = activity.findViewById(R.id.av_container);
        this.layout = new SGPlaybackAVHorizontalLayout(activity);
        parentView.addView(layout);
    }

    @Override
    public void setClassInfo(long courseId, long classId) {
        layout.setClassInfo(courseId, classId);
    }

    // 控制是否隐藏 聊天列表。
    @Override
    public void hideChatView(boolean hide) {
        layout.hideChatView(hide);
    }

    // 初始化布局容器，showFirstIn 未使用。
    @Override
    public void initUI(Context mContext, boolean showFirstIn) {
        layout.initUI(mContext);
    }

    // 添加 主播放器 视图。
    @Override
    public void setCenterView(View v) {
        layout.setCenterView(v);
    }

    // 添加 聊天列表 视图到容器中。
    @Override
    public void setExpandView(View expandView) {
        layout.setExpandView(expandView);
    }

    // 根据视频比例调整各个容器大小。
    @Override
    public void optVideoSize(boolean changeTeacherSource, double videoRate) {
        // With changeTeacherSource false, the layout only resets the chat list height. With true,
        // it recomputes the video width and every frame size.
        layout.optVideoSize(changeTeacherSource, videoRate);
    }

    @Override
    public boolean isChatViewHided() {
        return layout.isChatViewHided();
    }

    @Override
    public void onDestroy() {
        layout.onDestroy();
    }

    // 更新主播放器布局。
    @Override
    public void updateLayout() {
        layout.updateLayout();
    }

    @Override
    public int getExpandViewWidth() {
        return layout.getExpandViewWidth();
    }

    @Override
    public void fixPlayerArea(boolean showFirstIn) {
        // The layout inverts the flag: true shows the chat list and false hides it.
        layout.fixPlayerArea(showFirstIn);
    }

    @Override
    public int getVideoWidth() {
        return layout.getVideoWidth();
    }

    @Override
    public int getPlaceHolderWidth() {
        return layout.getPlaceHolderWidth();
    }

    @Override
    public View getRightBackView() {
        return layout.getRightBackView();
    }

    // 设置 右侧返回区域 点击时的监听器
    public void setHideListener(SGPlaybackAVHorizontalLayout.OnHideChatListener listener) {
        layout.setOnHideChatListener(listener);
    }

}
