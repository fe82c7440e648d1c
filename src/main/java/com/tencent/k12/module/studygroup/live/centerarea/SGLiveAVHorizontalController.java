/*
 * Implements LiveAVHorizontalController by passing every interface call straight to an
 * SGLiveAVHorizontalLayout. The constructor looks up av_container in the activity, casts it to
 * FrameLayout and adds the new layout to it. So the activity's content has to be set, with that
 * container present, before this class is built. Without it, the lookup returns null and addView
 * throws. All later calls act on that same layout instance.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.k12.R;
import com.tencent.k12.module.audiovideo.widget.LiveAVHorizontalController;

public class SGLiveAVHorizontalController implements LiveAVHorizontalController {
    private SGLiveAVHorizontalLayout horizontalLayout;

    public SGLiveAVHorizontalController(Activity activity) {
        FrameLayout frameLayout = (FrameLayout) activity.findViewById(R.id.av_container);
        horizontalLayout = new SGLiveAVHorizontalLayout(activity);
        frameLayout.addView(horizontalLayout);
    }

    @Override
    public void setClassInfo(long classId, long roomId) {
        horizontalLayout.setClassInfo(classId, roomId);
    }

    @Override
    public void hideChatView(boolean hide) {
        horizontalLayout.hideChatView(hide);
    }

    /**
     * newHidePlacehold is ignored; only the context reaches the layout.
     */
    @Override
    public void initUI(Context context, boolean newHidePlacehold) {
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
    public void optVideoSize(boolean isBigScreen, double ratio) {
        horizontalLayout.optVideoSize(isBigScreen, ratio);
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
    public void fixPlayerArea(boolean keepFullScreen) {
        horizontalLayout.fixPlayerArea(keepFullScreen);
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

    /**
     * Not part of the interface, so callers need the concrete type to register the hide-chat
     * listener.
     */
    public void setHideListener(SGLiveAVHorizontalLayout.OnHideChatListener listener) {
        horizontalLayout.setOnHideChatListener(listener);
    }

}
