/*
 * Adapts the IEduLive interface onto a TRTCContext. Most calls check that the context exists and
 * pass straight through to it, while view calls go through a TRTCVideoViewMgr that is created on
 * first use. initEduContext has to run first, on the UI thread, to create the context; createRoom
 * then starts reporting and enters the room, and closeRoom tears down the report, the views and
 * the enter/exit notifier before leaving. Events raised by the context come back through
 * notifyEvent, which handles a few types here, then passes each event to the report and last to
 * the listener given to the constructor. OpenSDK-only calls are just logged and ignored.
 */
package com.tencent.edulivesdk.trtc;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tencent.edu.utils.AssertUtils;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.AVQuality;
import com.tencent.edulivesdk.adapt.AVQualityStatistics;
import com.tencent.edulivesdk.adapt.IAudioCtrl;
import com.tencent.edulivesdk.adapt.IContext;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.adapt.ILiveConfig;
import com.tencent.edulivesdk.adapt.IRoomMultiCtrl;
import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.edulivesdk.av.ErrorModule;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.edulivesdk.internal.EduContextState;
import com.tencent.edulivesdk.internal.EduLiveConnect;
import com.tencent.edulivesdk.internal.InternalApplication;
import com.tencent.edulivesdk.report.LiveRoomReport;
import com.tencent.edulivesdk.session.RequestInfo;
import com.tencent.edulivesdk.video.VideoRenderMgr;

import java.util.List;

public class TRTCLiveImpl implements IEduLive, IEduLiveEvent {

    private static final String TAG = "EduLive.TRtcLiveImpl";

    /**
     * Built anew on every RoomCreated event, sending exit for any earlier instance first;
     * closeRoom sends exit on it and clears it.
     */
    private EduLiveConnect eduLiveConnect;
    /**
     * Null means not initialized, which isInit reports; nearly every forwarding method does
     * nothing while it is null.
     */
    private TRTCContext trtcContext;
    /**
     * Created by the first attachRenderView, destroyed and cleared by closeRoom.
     */
    private TRTCVideoViewMgr videoViewMgr;
    /**
     * Created by createRoom and released by closeRoom; report updates elsewhere are skipped while
     * it is null.
     */
    private LiveRoomReport roomReport;
    /**
     * Set by setLiveConfig or switchRoom. initEduContext hands it to the context, and
     * handleRoomCreated calls getUin on it without a null check, so it must be set before init and
     * room creation.
     */
    private ILiveConfig liveConfig;

    /**
     * Receives every event after local handling, and also receives CancelView directly from
     * stopRemoteVideo.
     */
    private final IEduLiveEvent eventListener;

    public TRTCLiveImpl(IEduLiveEvent events) {
        eventListener = events;
    }

    @Override
    public void initEduContext(IEduLiveInitCallback initCallback) {
        EduLog.w(TAG, "initEduContext");
        AssertUtils.assertOnUiThread();
        // Without an application context, the callback gets error module CreateContext with code
        // -1 and no context is built.
        if (InternalApplication.get().getContext() == null) {
            EduLog.i(TAG, "initEduContext: InternalApplication.get().getContext()  == null");
            initCallback.onError(ErrorModule.CreateContext, -1, "Context null");
            return;
        }
        // An existing context is kept and reused: only the log line runs here, and init is called
        // on it again below.
        if (trtcContext != null) {
            EduLog.i(TAG, "initEduContext : mTRtcContext != null, destroy");
        }

        if (trtcContext == null) {
            trtcContext = new TRTCContext(InternalApplication.get().getContext());
            // On failure the field is reset to null, so isInit stays false and a later call can
            // retry creation.
            if (!trtcContext.createTRtcContext()) {
                trtcContext = null;
                initCallback.onError(ErrorModule.CreateContext, -1, "TRtcContext null");
                return;
            }
            // Registering this object routes every context event through notifyEvent, where it is
            // handled locally, reported and forwarded.
            trtcContext.setEventListener(this);
        }
        // The result reaches the caller through InitCallbackAdapter, which wraps both this object
        // and the original callback.
        trtcContext.init(liveConfig, new InitCallbackAdapter(this, initCallback));
    }

    @Override
    public boolean isInit() {
        return trtcContext != null;
    }

    @Override
    public void createRoom() {
        EduLog.w(TAG, "createRoom");
        if (trtcContext == null) {
            EduLog.e(TAG, "createRoom but mTRtcContext null");
            return;
        }
        // 初始化LiveRoomReport
        if (roomReport == null) {
            // An existing report is reused; start runs with the current config before enterRoom,
            // so it is already running when the room events arrive.
            roomReport = new LiveRoomReport(this);
        }
        roomReport.start(liveConfig);
        trtcContext.enterRoom();
    }

    @Override
    public void closeRoom(boolean needNotify) {
        EduLog.w(TAG, "closeRoom--");
        if (trtcContext == null) {
            EduLog.i(TAG, "closeRoom : mTRtcContext == null");
            return;
        }
        // Teardown order: report first, then views, then the exit notification, and the context
        // exits last.
        if (roomReport != null) {
            roomReport.close();
            roomReport = null;
        }

        if (videoViewMgr != null) {
            EduLog.d(TAG, "closeRoom : mTRtcVideoViewMgr onDestroy");
            videoViewMgr.onDestroy();
            videoViewMgr = null;
        }
        // If RoomCreated never arrived, no connect exists; a fresh one is built just so the exit
        // notification is still sent.
        if (eduLiveConnect == null) {
            eduLiveConnect = new EduLiveConnect(new RequestInfo(liveConfig), 0);
        }
        eduLiveConnect.notifyExitRoom();
        eduLiveConnect = null;

        // Checked before exitRoom, while the context still reports RoomEntering; an entry that was
        // still in progress is announced as RoomCreatedCancel.
        if (trtcContext.getState() == EduContextState.RoomEntering) {
            notifyEvent(EvtType.RoomCreatedCancel, null);
        }

        trtcContext.exitRoom();

        // RoomCleaned goes out only when the caller asks for it, and passes through notifyEvent
        // like any context event.
        if (needNotify) {
            EduLiveEvent.RoomCleaned roomCleanedEvent = new EduLiveEvent.RoomCleaned();
            notifyEvent(EvtType.RoomCleaned, roomCleanedEvent);
        }
    }

    @Override
    public void switchRoom(ILiveConfig newLiveConfig) {
        // The config is stored even without a context, so a later initEduContext or
        // attachRenderView uses it.
        liveConfig = newLiveConfig;
        if (trtcContext != null) {
            trtcContext.switchRoom(newLiveConfig);
        }

        if (videoViewMgr != null) {
            videoViewMgr.setLiveConfig(liveConfig);
        }
    }

    @Override
    public void attachRenderView(ViewGroup parent, String uin, int srcType, final OnVideoFrameRenderListener listener, View.OnTouchListener touchListener) {
        // The manager is linked to the context only here, at creation. If no context exists yet, a
        // context created later is never given this manager.
        if (videoViewMgr == null) {
            videoViewMgr = new TRTCVideoViewMgr();
            videoViewMgr.setLiveConfig(liveConfig);
            if (trtcContext != null) {
                trtcContext.setTRtcVideoViewMgr(videoViewMgr);
            } else {
                EduLog.i(TAG, "attachRenderView :mTRTCContext is null");
            }
        }

        // An empty uin adds no view, but the first-frame listener is still registered for it.
        if (!TextUtils.isEmpty(uin)) {
            videoViewMgr.addRenderView(parent, uin, srcType);
        }

        videoViewMgr.setFirstFrameListener(listener, uin, srcType);
    }

    @Override
    public void changeRenderView(ViewGroup parent, String uin, int streamType, final OnVideoFrameRenderListener listener, View.OnTouchListener touchListener) {

        if (videoViewMgr == null) {
            EduLog.e(TAG, "changeRenderView render null");
            return;
        }

        // 设置FirstFrameListener
        videoViewMgr.setFirstFrameListener(null, uin, streamType);
        // The listener is cleared before the old view is cancelled and set again only after the
        // new view is added, so it is never attached across the swap.
        videoViewMgr.cancelRenderView(uin, streamType);
        videoViewMgr.addRenderView(parent, uin, streamType);
        videoViewMgr.setFirstFrameListener(listener, uin, streamType);

        // 替换后执行startPlay
        TRTCVideoView videoView = videoViewMgr.findViewById(uin, streamType);
        // Playback restarts into the new view only if the manager found it and a context exists.
        if (videoView != null && trtcContext != null) {
            trtcContext.startPlay(uin, streamType, videoView.getVideoView());
        }
    }

    @Override
    public void setFillMode(String uin, int streamType, boolean fill) {
        if (trtcContext != null) {
            trtcContext.setFillMode(uin, streamType, fill);
        }
    }

    @Override
    public void addForceNotCutUin(String uin) {
        EduLog.w(TAG, "addForceNotCutUin为OpenSDK特有实现，TRTC课程直接忽略");
    }

    @Override
    public void removeForceNotCutUin(String uin) {
        EduLog.w(TAG, "removeForceNotCutUin为OpenSDK特有实现，TRTC课程直接忽略");
    }

    // 直接remove
    @Override
    public void cancelRender(String uin, int streamType) {
        // Unlike hideRenderView, this removes the view and also drops the stream from the
        // context's remote stream map.
        if (videoViewMgr != null) {
            videoViewMgr.cancelRenderView(uin, streamType);
        }

        if (trtcContext != null) {
            trtcContext.removeUserFromRemoteStreamMap(uin, streamType);
        }
    }

    // 隐藏视频
    @Override
    public void hideRenderView(String uin, int streamType) {
        if (videoViewMgr != null) {
            videoViewMgr.hideRenderView(uin, streamType);
        }
    }


    /**
     * 请求播放视频流
     *
     * @param requestVideoList 要播放的视频流
     */
    @Override
    public void requestVideoSrc(List<EduLiveEvent.VideoStream> requestVideoList) {
        // Both the context and the view manager are required; without either, the whole request is
        // dropped.
        if (trtcContext == null || videoViewMgr == null) {
            EduLog.i(TAG, "mTRtcContext == null or mTRtcVideoViewMgr == null");
            return;
        }

        for (EduLiveEvent.VideoStream videoStream : requestVideoList) {
            // A stream plays only if attachRenderView already added a view for its account and
            // type; the others are skipped.
            final TRTCVideoView triRtcVideoView = videoViewMgr.findViewById(videoStream.accountId, videoStream.type);
            if (triRtcVideoView == null) {
                EduLog.d(TAG, "%s tRtcVideoView is null , continue", videoStream.accountId);
                continue;
            }

            // The report is told the stream type and the start of the remote-view request before
            // each startPlay.
            if (roomReport != null) {
                roomReport.setSrc(videoStream.type);
                roomReport.startRequestRemoteView();
            }

            trtcContext.startPlay(videoStream.accountId, videoStream.type, triRtcVideoView.getVideoView());
        }
    }

    // 关闭用户视频
    @Override
    public void cancelVideoSrc(String uin, int streamType) {
        // needNotify is false, so closing a video this way never raises CancelView.
        stopRemoteVideo(uin, streamType, false);
    }

    // 屏幕旋转
    @Override
    public void switchVideoOrientation(boolean isLandscape) {
        if (roomReport != null) {
            // The elapsed time is computed before the new orientation is stored, so it covers the
            // previous orientation.
            roomReport.calcScreenOrientationElapse();
            roomReport.setOrientation(isLandscape);
        }
    }

    @Override
    public void setVideoViewMirror(String uin, boolean mirror) {
        if (trtcContext != null) {
            trtcContext.setVideoViewMirror(uin, mirror);
        }
    }

    @Override
    public void setVideoRotation(String uin, int rotation) {
        if (trtcContext != null) {
            trtcContext.setVideoRotation(uin, rotation);
        }
    }

    @Override
    public void resumeMedia() {
        if (trtcContext != null) {
            // Resuming and pausing affect all remote streams together, by clearing or setting
            // their mute.
            trtcContext.muteAllRemoteStreams(false);
        }
    }

    @Override
    public void pauseMedia() {
        if (trtcContext != null) {
            trtcContext.muteAllRemoteStreams(true);
        }
    }

    @Override
    public void stopMedia(String uin, int streamType) {
        if (trtcContext != null) {
            // Stops playback only; the render view stays in place, unlike stopRemoteVideo, which
            // also cancels it.
            trtcContext.stopPlay(uin, streamType);
        }
    }

    // 移除老师的所有视图
    @Override
    public void removeTeacherViews(String uin) {
        if (videoViewMgr != null) {
            // The first-frame listener is cleared, with an empty uin and type 0, before the
            // teacher's views are removed.
            videoViewMgr.setFirstFrameListener(null, "", 0);
            videoViewMgr.removeTeacherViews(uin);
        }
    }

    // 释放所有订阅的视图
    @Override
    public void removeAllRequestView() {
        if (videoViewMgr != null) {
            videoViewMgr.setFirstFrameListener(null, "", 0);
            // The manager is destroyed but the field keeps the same object, so later attach and
            // request calls reuse it.
            videoViewMgr.onDestroy();
        }
    }

    @Override
    public void setViewZOrder(String uin, int streamType, int zOrder) {
        EduLog.w(TAG, "setViewZOrder为OpenSDK特有实现，TRTC课程直接忽略");
    }

    @Override
    public void setVideoViewSupportScale(boolean supportScale) {
        EduLog.w(TAG, "setVideoViewSupportScale为OpenSDK特有实现，TRTC课程直接忽略");
    }

    @Override
    public void resetScale() {
        EduLog.w(TAG, "resetScale为OpenSDK特有实现，TRTC课程直接忽略");
    }

    @Override
    public void setVideoResolution(int solution) {
        if (trtcContext != null) {
            trtcContext.setVideoResolution(solution);
        }
    }

    @Override
    public void setVideoFps(int videoFps) {
        if (trtcContext != null) {
            trtcContext.setVideoFps(videoFps);
        }
    }

    @Override
    public void setVideoBitrate(int videoBitrate) {
        if (trtcContext != null) {
            trtcContext.setVideoBitrate(videoBitrate);
        }
    }

    @Override
    public void setVideoResolutionMode(int resolutionMode) {
        if (trtcContext != null) {
            trtcContext.setVideoResolutionMode(resolutionMode);
        }
    }

    @Override
    public void setGSensorMode(int mode) {
        if (trtcContext != null) {
            trtcContext.setGSensorMode(mode);
        }
    }

    @Override
    public void muteTeacherRemoteAudio(boolean mute) {
        if (trtcContext != null) {
            trtcContext.muteTeacherRemoteAudio(mute);
        }
    }

    @Override
    public void setLiveConfig(ILiveConfig iLiveConfig) {
        liveConfig = iLiveConfig;
    }

    @Override
    public IAudioCtrl getAudioCtrl() {
        if (trtcContext != null) {
            return trtcContext.getAudioCtrl();
        }
        return null;
    }

    @Override
    public IVideoCtrl getVideoCtrl() {
        if (trtcContext != null) {
            return trtcContext.getVideoCtrl();
        }
        return null;
    }

    @Nullable
    @Override
    public IRoomMultiCtrl getRoomMultiCtrl() {
        if (trtcContext != null) {
            return trtcContext.getRoomMultiCtrl();
        }
        return null;
    }

    @Override
    public IContext getEduAVContext() {
        // Returns the context itself, which is null before initEduContext succeeds.
        return trtcContext;
    }

    @Override
    public VideoRenderMgr getVideoRenderMgr() {
        // Always null here; callers get null from this implementation.
        return null;
    }

    @Override
    public LiveRoomReport getReport() {
        return roomReport;
    }

    @Override
    public void destroyAVContext() {
    }

    @Override
    public AVQualityStatistics getQualityStatistics() {
        return trtcContext != null ? trtcContext.getAVQualityStat() : null;
    }

    @Override
    public AVQuality getAVQuality() {
        return trtcContext != null ? trtcContext.getAVQuality() : null;
    }

    @Override
    public void notifyEvent(EvtType event, Object evtParam) {
        // Only four event types get local handling; every type, handled or not, still reaches the
        // report and the listener below.
        switch (event) {
            case VideoStateChanged: {
                EduLiveEvent.VideoStateChanged videoTypeState = (EduLiveEvent.VideoStateChanged) evtParam;
                handleVideoStateChanged(videoTypeState);
                break;
            }
            case RoomCreated: {
                handleRoomCreated(evtParam);
                break;
            }
            case RoomCreatedError: {
                handleRoomCreateError(evtParam);
                break;
            }
            case RoomSwitched: {
                handleRoomSwitched(evtParam);
                break;
            }
            default:
                break;
        }

        // The report sees the event after local handling and the listener sees it last. For
        // RoomCreated, the connect is rebuilt and handleCreate runs before handleEvent and the
        // listener call.
        if (roomReport != null) {
            roomReport.handleEvent(event, evtParam);
        }

        eventListener.notifyEvent(event, evtParam);
    }

    private void handleRoomCreated(Object evtParam) {
        // The previous connect is sent an exit before being replaced, so each enter is paired with
        // an exit.
        if (eduLiveConnect != null) {
            eduLiveConnect.notifyExitRoom();
        }
        eduLiveConnect = new EduLiveConnect(new RequestInfo(liveConfig), 0);
        eduLiveConnect.notifyEnterRoom();

        // The parameter is cast to Integer as the creation time and reported together with the
        // config's uin.
        Integer createTime = (Integer) evtParam;
        if (roomReport != null) {
            roomReport.handleCreate(createTime, liveConfig.getUin());
        }
    }

    private void handleRoomCreateError(Object evtParam) {
        if (roomReport != null) {
            roomReport.handleCreateFail((EduLiveEvent.RoomCreateError) evtParam);
        }
    }

    private void handleRoomSwitched(Object evtParam) {
        // Any parameter of another type is ignored without error.
        if (!(evtParam instanceof EduLiveEvent.RoomSwitchResult)) {
            return;
        }
        EduLiveEvent.RoomSwitchResult result = (EduLiveEvent.RoomSwitchResult) evtParam;
        // A result of 0 counts as success. The teacher video room id is copied into the request
        // only when it is nonzero, then enter is sent again on the existing connect.
        if (result.result == 0 && eduLiveConnect != null) {
            if (liveConfig != null && liveConfig.getTeacherVideoRoomId() != 0) {
                eduLiveConnect.getRequestInfo().teacherVideoRoomId = liveConfig.getTeacherVideoRoomId();
            }
            eduLiveConnect.notifyEnterRoom();
        }
    }

    private void handleVideoStateChanged(EduLiveEvent.VideoStateChanged videoStateChanged) {
        for (EduLiveEvent.VideoStateChanged.VideoStateInfo videoInfo : videoStateChanged.videoStates) {
            // 类型101的流不处理
            if (videoInfo.srcType == 101) {
                continue;
            }

            // Only stop events act here; start events pass through unchanged to the report and the
            // listener.
            if (!videoInfo.start) {
                // cancelView必须通知
                stopRemoteVideo(videoInfo.account, videoInfo.srcType, true);
            }
        }
    }

    private void stopRemoteVideo(String uin, int streamType, boolean needNotify) {
        // Requires both the view manager and the context; otherwise nothing is stopped and no
        // CancelView is sent.
        if (videoViewMgr == null || trtcContext == null) {
            EduLog.i(TAG, "mTRtcVideoViewMgr is null or mTRtcContext == null");
            return;
        }

        trtcContext.stopPlay(uin, streamType);
        videoViewMgr.cancelRenderView(uin, streamType);
        // CancelView goes straight to the listener, bypassing notifyEvent and the report, and is
        // never sent for stream type 1.
        if (needNotify && streamType != 1) {
            eventListener.notifyEvent(EvtType.CancelView, null);
        }

        if (roomReport != null) {
            // The report is reset after every stop that gets this far.
            roomReport.reset();
        }
    }
}
