/*
 * Wraps one TXCloudVideoView together with the user id and source type it renders and an optional
 * first-frame listener, so a manager can find the view for a stream and show, hide or release it.
 * Once removeVideoViewFromParent or onDestroy has cleared the view reference, show and hide do
 * nothing.
 */
package com.tencent.edulivesdk.trtc;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCVideoView {

    private static final String TAG = "EduLive.TRtcVideoView";

    private TXCloudVideoView videoView;
    private String userId;
    /**
     * 视频类型
     */
    private int srcType;
    private IEduLive.OnVideoFrameRenderListener firstFrameListener;

    public TRTCVideoView(TXCloudVideoView view) {
        videoView = view;
    }

    /**
     * 显示view
     */
    public void showVideoView() {
        if (videoView != null)
            videoView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏view
     */
    public void hideVideoView() {
        if (videoView != null)
            videoView.setVisibility(View.GONE);
    }

    /**
     * 移除view
     */
    public void removeVideoViewFromParent() {
        // Detaches the view from whatever parent holds it, then drops the reference even when
        // there was no parent.
        if (videoView != null && videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        videoView = null;
    }

    /**
     * 设置view对应的uin
     *
     * @param userId view对应的uin
     */
    public void setUser(String userId, int srcType) {
        this.userId = userId;
        this.srcType = srcType;
    }

    /**
     * 判断当前view是否与参数相对应
     *
     * @param userId 入参
     * @return true表示是，false表示否
     */
    public boolean findUserViewIndex(String userId, int type) {
        // A null or empty id never matches, even an entry set with the same empty id; both id and
        // type must agree.
        if (!TextUtils.isEmpty(userId) && userId.equals(this.userId) && type == srcType) {
            return true;
        }
        return false;
    }

    public boolean isUser(String accountId) {
        // TextUtils.equals treats two nulls as equal, so a null accountId matches an entry whose
        // user id was never set.
        return TextUtils.equals(accountId, userId);
    }

    /**
     * 获取view对应的uin
     *
     * @return view对应的uin
     */
    public String getUin() {
        return userId;
    }

    public int getSrcType() {
        return srcType;
    }

    /**
     * 释放view引用
     */
    public void onDestroy() {
        // Unlike removeVideoViewFromParent, this leaves the view attached to its parent and only
        // releases this reference.
        videoView = null;
    }

    public TXCloudVideoView getVideoView() {
        return videoView;
    }

    public void setFirstFrameListener(IEduLive.OnVideoFrameRenderListener firstFrameListener) {
        this.firstFrameListener = firstFrameListener;
    }

    public IEduLive.OnVideoFrameRenderListener getFirstFrameListener() {
        return firstFrameListener;
    }

}
