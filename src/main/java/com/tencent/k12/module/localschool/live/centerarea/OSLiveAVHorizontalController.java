package com.tencent.k12.module.localschool.live.centerarea;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.k12.R;
import com.tencent.k12.module.audiovideo.widget.LiveAVHorizontalController;
import com.tencent.k12.module.studygroup.live.centerarea.SGLiveAVHorizontalLayout;

/**
 * Adapts LiveAVHorizontalController onto an OSLiveAVHorizontalLayout, which the constructor
 * creates and appends to the activity's av_container frame. Each interface method forwards to that
 * layout, so video sizing, chat-view hiding, centre-view placement and the width queries all live
 * in the layout and its base class. setHideListener is the only addition beyond the interface, and
 * OSExpandChatView casts to this class to reach it. The activity must already contain
 * av_container; otherwise the lookup yields null and addView fails.
 */
public class OSLiveAVHorizontalController implements LiveAVHorizontalController {
    /**
     * Created once in the constructor and never replaced, so every delegation targets the same
     * layout instance.
     */
    private OSLiveAVHorizontalLayout horizontalLayout;

    public OSLiveAVHorizontalController(Activity context) {
        FrameLayout layout = (FrameLayout) context.findViewById(R.id.av_container);
        horizontalLayout = new OSLiveAVHorizontalLayout(context);
        layout.addView(horizontalLayout);
    }

    @Override
    public void setClassInfo(long classBeginTime, long classEndTime) {
        horizontalLayout.setClassInfo(classBeginTime, classEndTime);
    }

    @Override
    public void hideChatView(boolean isHide) {
        horizontalLayout.hideChatView(isHide);
    }

    @Override
    public void initUI(Context context, boolean isHideChatView) {
        // The isHideChatView flag is not passed on, so chat visibility changes only through
        // hideChatView.
        horizontalLayout.initUI(context);
    }


    @Override
    public void setCenterView(View centerView) {
        horizontalLayout.setCenterView(centerView);
    }

    @Override
    public void setExpandView(View expandView) {
        horizontalLayout.setExpandView(expandView);
    }

    @Override
    public void optVideoSize(boolean isLandspace, double aspectRatio) {
        horizontalLayout.optVideoSize(isLandspace, aspectRatio);
    }

    @Override
    public boolean isChatViewHided() {
        return horizontalLayout.isChatViewHided();
    }

    @Override
    public void onDestroy() {
        horizontalLayout.onDestroy();
    }

    @Override
    public void updateLayout() {
        horizontalLayout.updateLayout();
    }

    @Override
    public int getExpandViewWidth() {
        return horizontalLayout.getExpandViewWidth();
    }

    @Override
    public void fixPlayerArea(boolean isFull) {
        horizontalLayout.fixPlayerArea(isFull);
    }

    @Override
    public int getVideoWidth() {
        return horizontalLayout.getVideoWidth();
    }

    @Override
    public int getPlaceHolderWidth() {
        return horizontalLayout.getPlaceHolderWidth();
    }

    @Override
    public View getRightBackView() {
        return horizontalLayout.getRightBackView();
    }

    @Override
    public void setBlankViewGone() {
        horizontalLayout.setBlankViewGone();
    }

    public void setHideListener(SGLiveAVHorizontalLayout.OnHideChatListener listener) {
        // The listener is stored on the layout, which uses it when the chat view is hidden.
        horizontalLayout.setOnHideChatListener(listener);
    }
}
