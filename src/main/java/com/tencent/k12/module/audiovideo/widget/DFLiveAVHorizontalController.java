/*
 * Implements LiveAVHorizontalController by creating an AVHorizontalLayout, adding it to the
 * activity's av_container frame, and forwarding most calls to that layout with their arguments
 * unchanged.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.k12.R;

public class DFLiveAVHorizontalController implements LiveAVHorizontalController {

    private AVHorizontalLayout avHorizontalLayout;


    public DFLiveAVHorizontalController(Activity activity) {
        // The activity's content must already hold an av_container FrameLayout, since the new
        // layout is added to it here.
        FrameLayout avContainer = (FrameLayout) activity.findViewById(R.id.av_container);
        avHorizontalLayout = new AVHorizontalLayout(activity);
        // Added with the container's default layout params, after being created with the activity
        // as its context.
        avContainer.addView(avHorizontalLayout);
    }

    @Override
    public void setClassInfo(long startTime, long endTime) {
        avHorizontalLayout.setClassInfo(startTime, endTime);
    }

    /**
     * 隐藏聊天区
     */
    @Override
    public void hideChatView(boolean hide) {
        avHorizontalLayout.hideChatView(hide);
    }

    /**
     * The context given here may differ from the activity the layout was built with; it is passed
     * through as given.
     */
    @Override
    public void initUI(Context context, boolean isShowChat) {
        avHorizontalLayout.initUI(context, isShowChat);
    }

    @Override
    public void setCenterView(View view) {
        avHorizontalLayout.setCenterView(view);
    }

    @Override
    public void setExpandView(View view) {
        avHorizontalLayout.setExpandView(view);
    }

    /**
     * 按比例设置视频大小
     */
    @Override
    public void optVideoSize(boolean isNeddTalkerTime, double ratio) {
        avHorizontalLayout.optVideoSize(isNeddTalkerTime, ratio);
    }

    @Override
    public boolean isChatViewHided() {
        return avHorizontalLayout.isChatViewHided();
    }

    @Override
    public void onDestroy() {
        avHorizontalLayout.onDestroy();
    }

    @Override
    public void updateLayout() {
        avHorizontalLayout.updateLayout();
    }

    @Override
    public View getRightBackView() {
        // No right back view exists here, so callers always get null.
        return null;
    }

    @Override
    public int getExpandViewWidth() {
        return avHorizontalLayout.getExpandViewWidth();
    }

    @Override
    public void fixPlayerArea(boolean fix) {
        avHorizontalLayout.fixPlayerArea(fix);
    }

    @Override
    public int getVideoWidth() {
        return avHorizontalLayout.getVideoWidth();
    }

    /**
     * Does nothing for this layout.
     */
    @Override
    public void setBlankViewGone() {

    }

    @Override
    public int getPlaceHolderWidth() {
        return avHorizontalLayout.getPlaceHolderWidth();
    }


}
