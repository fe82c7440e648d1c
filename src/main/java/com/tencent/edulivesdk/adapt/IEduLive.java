/*
 * Defines the live classroom contract that callers drive: initialise the context, create or switch
 * a room, bind video sources to Android views, and tune audio, video and rendering. Results flow
 * back through the nested interfaces: IEduLiveInitCallback for setup, IAVCallback for single
 * operations and OnVideoFrameRenderListener for per-stream frame events. Streams are addressed
 * throughout by a source id paired with a stream type.
 */
package com.tencent.edulivesdk.adapt;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tencent.edulivesdk.av.ErrorModule;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.report.LiveRoomReport;
import com.tencent.edulivesdk.video.VideoRenderMgr;

import java.util.List;

/**
 * edu live room interface
 */
public interface IEduLive {

    /**
     * @return Context
     */
    IContext getEduAVContext();

    /**
     * create room
     */
    void createRoom();

    /**
     * Targets one stream by source id and stream type, unlike pauseMedia and resumeMedia, which
     * take no target.
     */
    void stopMedia(String srcIdentifier, int streamType);

    void pauseMedia();

    void resumeMedia();

    //静音老师的远端音频
    void muteTeacherRemoteAudio(boolean mute);

    /**
     * close room
     */
    void closeRoom(boolean clearView);

    void setLiveConfig(ILiveConfig liveConfig);

    boolean isInit();

    void initEduContext(IEduLiveInitCallback initCB);

    /**
     * 将指定id的画面绑定到视图,解绑用cancelRender
     *
     * @param roomView  target view
     * @param srcId       source id
     * @param streamType  stream type
     * @param listener    listener
     */
    void attachRenderView(ViewGroup roomView, String srcId, int streamType, OnVideoFrameRenderListener listener,
                                 View.OnTouchListener onTouchListener);

    /**
     * 更换渲染画面绑定
     *
     * @param roomView     target view
     * @param srcId       source id
     * @param streamType  stream type
     * @param listener    listener
     */
    void changeRenderView(ViewGroup roomView, String srcId, int streamType, OnVideoFrameRenderListener listener, View.OnTouchListener onTouchListener);

    void hideRenderView(String srcId, int streamType);

    void removeTeacherViews(String srcId);

    void removeAllRequestView();

    void cancelRender(String srcId, int streamType);

    void cancelVideoSrc(String srcId, int streamType);

    /**
     * Takes a whole list of streams in one call, unlike the single-source cancel methods.
     */
    void requestVideoSrc(List<EduLiveEvent.VideoStream> streams);

    void switchVideoOrientation(boolean isLandscape);

    IAudioCtrl getAudioCtrl();

    IVideoCtrl getVideoCtrl();

    /**
     * May return null, so callers must check before use.
     */
    @Nullable
    IRoomMultiCtrl getRoomMultiCtrl();

    /**
     * destroy av context
     */
    void destroyAVContext();

    void setFillMode(String srcId, int fillMode, boolean support_scale);

    void setVideoRotation(String srcId, int videoOrientation);


    void resetScale();

    void setGSensorMode(int mode);

    void setVideoViewSupportScale(boolean support);

    void setVideoViewMirror(String identifier, boolean isMirror);

    VideoRenderMgr getVideoRenderMgr();

    void addForceNotCutUin(String uin);

    void removeForceNotCutUin(String uin);

    LiveRoomReport getReport();

    /**
     * Setup reports success through onComplete and failure through onError, which carries the
     * failing module plus a code and message.
     */
    interface IEduLiveInitCallback {
        void onComplete();
        void onError(ErrorModule module, int errCode, String errMsg);
    }

    void setViewZOrder(String identifier, int videoSrcType, int zOrder);

    AVQualityStatistics getQualityStatistics();

    AVQuality getAVQuality();

    void setVideoResolution(int resolution);

    void setVideoBitrate(int bitrate);

    void setVideoFps(int fps);

    void setVideoResolutionMode(int resMode);

    interface OnVideoFrameRenderListener {
        /**
         * 首帧渲染
         *
         * @param type 码流类型：主流/辅流
         */
        void onFirstFrame(int type);

        /**
         * 画面更新
         *
         * @param type 码流类型：主流/辅流
         */
        void onRenderFrame(int type);
    }

    /**
     * Takes a whole new config, the same type passed to setLiveConfig.
     */
    void switchRoom(ILiveConfig liveConfig);

    /**
     * One method serves both success and failure, and callers tell them apart by errCode.
     */
    interface IAVCallback {
        void onComplete(int errCode, String errMsg);
    }
}
