/*
 * A frame layout that inflates a layout holding an AVVideoView and, on demand, swaps to a
 * TXVideoView inflated from a ViewStub. The sdkType field decides which of the two receives
 * forwarded calls such as course details, full-screen mode and stop. It starts as AV, and only
 * switchToTXVideoView changes it, to TX. The session stored by attachSession is needed later to
 * give the TX view its request info and to remove this view from the session's event manager.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.k12.R;
import com.tencent.k12.module.audiovideo.session.EduAVEventMgr;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.audiovideo.session.EduSession.RequestInfo;

public class EduVideoLayoutView extends FrameLayout
        implements EduAVEventMgr.ListenerHost {


    public enum VideoSDKType {
        VideoSDKType_Null,
        VideoSDKType_AV,
        VideoSDKType_TX
    }

    /**
     * Starts as AV; nothing in this class sets it back once it has been switched to TX.
     */
    private VideoSDKType sdkType = VideoSDKType.VideoSDKType_AV;
    public VideoSDKType getVideoSDKType() {
        return sdkType;
    }

    private AVVideoView avVideoView;
    private TXVideoView txVideoView;
    /**
     * 直播间内参数封装
     */
    private EduSession session;

    public EduVideoLayoutView(Context context) {
        super(context);
        initView(context);
    }

    public EduVideoLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EduVideoLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.k12_edu_video_layout, this);
        avVideoView = (AVVideoView) findViewById(R.id.av_video_view);
    }

    /**
     * Returns null once the view has switched to TX, since only the AV view supplies a GL root.
     */
    public GLRootView getRenderRootView() {
        if (sdkType == VideoSDKType.VideoSDKType_AV) {
            return avVideoView.getRenderRootView();
        } else {
            return null;
        }
    }

    /**
     * 打开视频前的 数据设置
     * @param roomInfo
     */
    public void updateCourseDetailsInfo(RequestInfo roomInfo) {
        // The TX branch needs txVideoView, which only onAVVideoViewTooManyUser creates.
        if (sdkType == VideoSDKType.VideoSDKType_AV) {
            avVideoView.updateCourseDetailsInfo(roomInfo);
        } else {
            txVideoView.updateCourseDetailsInfo(roomInfo);
        }
    }

    /**
     * 直播间内参数封装
     * @param session
     */
    public void attachSession(EduSession session) {
        this.session = session;
        avVideoView.attachSession(session);
    }

    public void detachSession() {
        // Requires attachSession to have run first, because the session's event manager is used to
        // remove this listener.
        session.getEvtMgr().removeListener(this);

        if (avVideoView != null) {
            avVideoView.detachSession();
        }
    }

    public void stop() {
        if (sdkType == VideoSDKType.VideoSDKType_TX) {
            txVideoView.destroy();
        }
    }

    /**
     * The isFullscreen argument is forwarded to the active view.
     */
    public void switchFullScreenMode(boolean isFullscreen) {
        if (sdkType == VideoSDKType.VideoSDKType_AV) {
            avVideoView.switchFullScreenMode(isFullscreen);
        } else {
            txVideoView.switchFullScreenMode(isFullscreen);
        }
    }

    /**
     * The AV view is detached, removed from the layout and nulled, so from here on every sdkType
     * check routes to the TX view, which then starts its video request.
     */
    public void switchToTXVideoView() {
        sdkType = VideoSDKType.VideoSDKType_TX;

        /* 切换播放器视频流以后，把音视频的播放器删掉 */
        if (avVideoView != null) {
            avVideoView.detachSession();
            removeView(avVideoView);
            avVideoView = null;
        }

        if (txVideoView != null) {
            txVideoView.requestVideo();
        }
    }

    /**
     * The TX view is created lazily: the first call inflates the ViewStub and finds the view
     * inside it, and later calls reuse it. Either way it gets the session's current request info
     * before the switch, because requestVideo uses the connection that updateCourseDetailsInfo
     * builds.
     */
    public void onAVVideoViewTooManyUser() {
        if (txVideoView != null) {
            txVideoView.updateCourseDetailsInfo(session.getRequestInfo());
            switchToTXVideoView();
            return;
        }

        ViewStub viewStub = (ViewStub) findViewById(R.id.tx_video_stub);

        View view = viewStub.inflate();
        txVideoView = (TXVideoView) view.findViewById(R.id.tx_video_view);

        txVideoView.updateCourseDetailsInfo(session.getRequestInfo());
        switchToTXVideoView();
    }

    /**
     * After the switch to TX the AV view is gone, so this reports false.
     */
    public boolean isInVideoMode() {
        if (avVideoView != null) {
            return avVideoView.isInVideoMode();
        }
        else {
            return false;
        }
    }

    public interface OnVideoSdkChangedListener {
        void OnAVVideoSDKReady();

        void OnSwitchToTXVideoSDK();
    }


    private View.OnTouchListener touchListener;
    public void setVideoViewTouchListner(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
