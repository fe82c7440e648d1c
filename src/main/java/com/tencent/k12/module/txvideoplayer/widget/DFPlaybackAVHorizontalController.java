/*
 * Default PlaybackAVHorizontalController: it builds one AVHorizontalLayout, attaches it to the
 * activity's av_container frame when constructed, and forwards each interface call to that layout.
 * getRightBackView is the one method that does not delegate; it always returns null, so callers
 * must cope with having no right back view. All state lives in the layout, so this class adds no
 * ordering rules beyond those of AVHorizontalLayout.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.k12.R;
import com.tencent.k12.module.audiovideo.widget.AVHorizontalLayout;

/**
 * 点播的控制器
 * 通过工厂模式创建
 */
public class DFPlaybackAVHorizontalController implements PlaybackAVHorizontalController{
    private AVHorizontalLayout avLayout;
    /**
     * The activity's content view must already be set, because av_container is looked up here and
     * cast to FrameLayout; the new layout is added as that container's last child.
     */
    public DFPlaybackAVHorizontalController(Activity activity) {
        FrameLayout avContainer = (FrameLayout) activity.findViewById(R.id.av_container);
        avLayout = new AVHorizontalLayout(activity);
        avContainer.addView(avLayout);
    }

    public void setClassInfo(long classId, long uin) {
        avLayout.setClassInfo(classId, uin);
    }

    public void hideChatView(boolean isHide) {
        avLayout.hideChatView(isHide);
    }

    public void initUI(Context context, boolean isPlayback) {
        avLayout.initUI(context, isPlayback);
    }

    public void setCenterView(View view) {
        avLayout.setCenterView(view);
    }

    public void setExpandView(View view) {
        avLayout.setExpandView(view);
    }

    public void optVideoSize(boolean isFullScreen, double videoRatio) {
        avLayout.optVideoSize(isFullScreen, videoRatio);
    }

    public boolean isChatViewHided() {
        return avLayout.isChatViewHided();
    }

    /**
     * Only forwards the destroy call; the layout stays attached to av_container and this
     * controller keeps its reference.
     */
    public void onDestroy() {
        avLayout.onDestroy();
    }

    public void updateLayout() {
        avLayout.updateLayout();
    }

    public int getExpandViewWidth() {
        return avLayout.getExpandViewWidth();
    }

    /**
     * Unlike every other method here, this one does not consult the layout.
     */
    public View getRightBackView() {
        return null;
    }

    public void fixPlayerArea(boolean isFullScreen){
        avLayout.fixPlayerArea(isFullScreen);
    }

    public int getVideoWidth() {
        return avLayout.getVideoWidth();
    }

    public int getPlaceHolderWidth() {
        return avLayout.getPlaceHolderWidth();
    }
}
