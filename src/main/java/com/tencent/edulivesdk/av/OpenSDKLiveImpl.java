/*
 * Implements the live-classroom interface on top of an AV context: initEduContext creates and
 * initialises a CloudAVContext, createRoom enters the AV room, and closeRoom tears the room down
 * in a fixed order. Events raised by the context come back through notifyEvent, which first
 * updates local state (the enter/exit connection notifier, debug stream stats, video renders),
 * then passes the event to the room report and finally to the caller's listener. Video views
 * belong to a VideoRenderMgr that attachRenderView creates lazily and closeRoom destroys. Not-cut
 * uins given before that manager exists are buffered and replayed into it when it is created.
 * initEduContext asserts that it runs on the UI thread.
 */
package com.tencent.edulivesdk.av;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tencent.av.sdk.AVQualityStats;
import com.tencent.av.sdk.AVView;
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
import com.tencent.edulivesdk.debug.DebugStreamStatCaptured;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.edulivesdk.internal.EduContextState;
import com.tencent.edulivesdk.internal.EduLiveConnect;
import com.tencent.edulivesdk.report.LiveRoomReport;
import com.tencent.edulivesdk.session.RequestInfo;
import com.tencent.edulivesdk.video.BaseVideoZoneLayoutView;
import com.tencent.edulivesdk.video.VideoRenderMgr;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OpenSDKLiveImpl implements IEduLive, IEduLiveEvent {

    private static final String logTag = "EduLive.LiveRoomWrap";
    private final Context context;
    private final IEduLiveEvent eventListener;
    /**
     * Null until initEduContext creates it successfully, and null again after destroyAVContext;
     * most methods check it and quietly do nothing while it is null.
     */
    private AbstractAVContext   avContext;
    /**
     * Set only through setLiveConfig, and never checked before use in handleRoomCreated or
     * handleVideoStateChanged, so it must be set before room events arrive.
     */
    ILiveConfig        liveConfig;
    /**
     * Sends room entry and exit notices; it is replaced on each RoomCreated and cleared by
     * closeRoom after its exit notice has been sent.
     */
    private EduLiveConnect           eduLiveConnect;
    private AVQuality                avQuality;
    /**
     * One object reused across getQualityStatistics calls; closeRoom drops it so the next room
     * starts with a new one.
     */
    private AVQualityStatistics      qualityStatistics;
    /**
     * Buffers not-cut uins added or removed while no render manager exists; attachRenderView
     * copies them into a new manager and empties the set, and closeRoom also empties it.
     */
    private Set<String> pendingNotCutUins = new HashSet<>();
    /**
     * Created by createRoom and closed and nulled by closeRoom; the handlers that report through
     * it skip their work while it is null.
     */
    private LiveRoomReport liveRoomReport;
    /**
     * Created on the first attachRenderView and nulled by closeRoom, so getVideoRenderMgr can
     * return null.
     */
    VideoRenderMgr videoRenderMgr;
    private DebugStreamStatCaptured debugStreamStat;

    public OpenSDKLiveImpl(Context context, IEduLiveEvent eventListener) {
        this.context = context;
        this.eventListener = eventListener;
    }

    /**
     * An existing context is reused and only initialised again. A new CloudAVContext is kept only
     * if createAVContext succeeds; otherwise the field is reset to null, so isInit stays false and
     * a later call retries creation. The event listener is attached before init, so events raised
     * during init already reach notifyEvent.
     */
    @Override
    public void initEduContext(final IEduLiveInitCallback callback) {
        AssertUtils.assertOnUiThread();
        if (this.context == null) {
            callback.onError(ErrorModule.CreateContext, -1, "Context null");
            return;
        }

        if (avContext == null) {
            EduLog.w(logTag, "initEduContext : createAVContext");
            avContext = new CloudAVContext(context);
            boolean success = avContext.createAVContext();
            if (!success) {
                avContext = null;
                callback.onError(ErrorModule.CreateContext, -1, "AVContext null");
                return;
            }
            avContext.setEventListener(this);
        } else {
            EduLog.w(logTag, "initEduContext : mEduAVContext != null");
        }

        // Runs for both a new and an existing context; ContextInitCallback relays the init outcome
        // to the caller's callback.
        avContext.init(liveConfig, new ContextInitCallback(this, callback));
    }

    @Override
    public boolean isInit() {
        return avContext != null;
    }

    @Override
    public IContext getEduAVContext() {
        return avContext;
    }

    @Override
    public LiveRoomReport getReport() {
        return liveRoomReport;
    }

    /**
     * Returns null unless a context, its room controller and current stats all exist. Otherwise it
     * refreshes the single cached AVQualityStatistics with the latest stats, so callers keep
     * getting the same instance until closeRoom.
     */
    @Override
    public AVQualityStatistics getQualityStatistics() {
        if (avContext == null) {
            return null;
        }
        IRoomMultiCtrl roomMultiCtrl = avContext.getRoomMultiCtrl();
        if (roomMultiCtrl == null) {
            return null;
        }
        AVQualityStats stats = roomMultiCtrl.getAVQualityStats();
        if (stats == null) {
            return null;
        }

        if (qualityStatistics == null) {
            qualityStatistics = new AVQualityStatistics();
        }
        qualityStatistics.updateStat(stats);
        return qualityStatistics;
    }

    /**
     * Local handlers run before the report and the caller's listener, so local state is already
     * updated when they see the event. Event types without a case here are only forwarded.
     */
    @Override
    public void notifyEvent(EvtType evtType, final Object arg) {
        switch (evtType) {
        case RoomCreated:
            handleRoomCreated(arg);
            break;
        case RoomCreatedError:
            handleRoomCreateFail(arg);
            break;
        case VideoStateChanged:
            handleVideoStateChanged((EduLiveEvent.VideoStateChanged) arg);
            break;
        case LoginStatusChanged:
            handleLoginStatusChanged( (EduLiveEvent.LoginStatusChange) arg) ;
            break;
        case RoomSwitched:
            handleRoomSwitched(arg);
            break;
        }

        if (liveRoomReport != null) {
            liveRoomReport.handleEvent(evtType, arg);
        }

        eventListener.notifyEvent(evtType, arg);
    }

    /**
     * Only a RoomSwitchResult with result 0 is handled; null or other payloads are ignored. On
     * success, a nonzero teacher video room id from the config is copied into the connection's
     * request info before the entry notice is sent again.
     */
    private void handleRoomSwitched(Object arg) {
        if( arg == null || !( arg instanceof EduLiveEvent.RoomSwitchResult ) ){
            return;
        }
        EduLiveEvent.RoomSwitchResult result = (EduLiveEvent.RoomSwitchResult) arg ;
        if( result.result == 0 ){
            if( this.eduLiveConnect != null ){
                if (liveConfig != null && liveConfig.getTeacherVideoRoomId() != 0) {
                    eduLiveConnect.getRequestInfo().teacherVideoRoomId = liveConfig.getTeacherVideoRoomId();
                }
                this.eduLiveConnect.notifyEnterRoom();
            }
        }
    }

    /**
     * Acts only when status and reason both equal 1. It then destroys the context and sends
     * RoomCreatedCancel straight to the listener, bypassing the report. That cancel reaches the
     * listener before the LoginStatusChanged event itself is forwarded.
     */
    private void handleLoginStatusChanged( final EduLiveEvent.LoginStatusChange loginStatusChange ) {
        EduLog.i(logTag, "handleIMSDKStatusChanged:" + loginStatusChange );
        if( loginStatusChange.status == 1 && loginStatusChange.reason == 1 ){
            EduLog.i(logTag, "logout");
            this.destroyAVContext();
            this.eventListener.notifyEvent(EvtType.RoomCreatedCancel, null);
        }
    }

    /**
     * Does nothing without a context. The report is created once and restarted with the current
     * config on every call. An already-entered room is only logged, and enterAVRoom is still
     * called.
     */
    @Override
    public void createRoom() {
        EduLog.w(logTag, "createRoom");
        if (avContext == null) {
            EduLog.e(logTag, "createRoom but mEduAVContext null");
            return;
        }

        if (this.liveRoomReport == null) {
            this.liveRoomReport = new LiveRoomReport(this);
        }

        this.liveRoomReport.start(liveConfig);

        if (avContext.isRoomEntered()) {
            EduLog.e(logTag, "createRoom AVRoom Entered error");
        }
        avContext.enterAVRoom();
    }

    /**
     * Teardown order is: report, debug stats, remote view requests, render manager, exit notice,
     * then the AV room itself. The pending not-cut set is cleared even when there is no context.
     */
    @Override
    public void closeRoom(boolean isSwitch) {
        EduLog.w(logTag, "closeRoom--");
        pendingNotCutUins.clear();
        if (avContext == null) {
            EduLog.w(logTag, "closeRoom : mEduAVContext is null");
            return;
        }

        if (this.liveRoomReport != null) {
            this.liveRoomReport.close();
            this.liveRoomReport = null;
        }

        if( this.debugStreamStat != null ) {
            this.debugStreamStat.stop();
        }

        if (avContext.getRoomMultiCtrl() != null) {
            avContext.getRoomMultiCtrl().cancelAllView();
        }

        if (this.videoRenderMgr != null) {
            // Clears the first-frame listener with an empty uin and src 0 before destroying the
            // manager; removeTeacherViews and removeAllRequestView use the same reset.
            this.videoRenderMgr.setFirstFrameListener(null, "", 0);
            this.videoRenderMgr.onDestroy();
            this.videoRenderMgr = null;
        }

        // Without a live connection, a temporary one is built from the config so that the exit
        // notice is still sent.
        if (eduLiveConnect == null) {
            eduLiveConnect = new EduLiveConnect(new RequestInfo(liveConfig), 0);
        }
        this.eduLiveConnect.notifyExitRoom();
        this.eduLiveConnect = null;

        // A room that is still being entered gets RoomCreatedCancel before exitRoom. The report
        // was nulled above, so notifyEvent delivers this event only to the listener.
        if( this.avContext.getState() == EduContextState.RoomEntering ) {
            this.notifyEvent(EvtType.RoomCreatedCancel, null);
        }
        this.avContext.exitRoom();
        this.qualityStatistics = null;

        // RoomCleaned is emitted only when closing for a switch, and the report does not see it
        // either.
        if( isSwitch ) {
            final EduLiveEvent.RoomCleaned event = new EduLiveEvent.RoomCleaned();
            this.notifyEvent(EvtType.RoomCleaned, event);
        }
    }

    @Override
    public void switchRoom(ILiveConfig switchConfig) {
        if (avContext != null) {
            avContext.switchRoom(switchConfig);
        }
    }

    @Override
    public void setViewZOrder(String uin, int videoType, int zOrder) {
        if (videoRenderMgr != null) {
            videoRenderMgr.setZOrder(uin, videoType, zOrder);
        }
    }

    /**
     * The first call creates the render manager and moves the buffered not-cut uins into it. An
     * empty uin skips adding a view, but a non-null frame or touch listener is still registered
     * for that uin and src.
     */
    @Override
    public void attachRenderView(ViewGroup parent, String uin, int src, OnVideoFrameRenderListener listener, View.OnTouchListener onTouchListener) {
        if (videoRenderMgr == null) {
            videoRenderMgr = new VideoRenderMgr(context);
            for (String pendingUin : pendingNotCutUins) {
                videoRenderMgr.addNotCutUin(pendingUin);
            }
            pendingNotCutUins.clear();
        }

        if( !TextUtils.isEmpty( uin ) ){
            videoRenderMgr.addRenderView(parent, uin, src);
        }

        if( listener != null ){
            videoRenderMgr.setFirstFrameListener(listener, uin, src);
        }

        if( onTouchListener != null ) {
            videoRenderMgr.setOnClick(uin, src, onTouchListener);
        }
    }

    /**
     * Moves an existing stream to a new parent. Its listeners are detached and its render
     * cancelled, then the view is added again, its listeners reattached and its render prepared.
     * Unlike attachRenderView it never creates the manager, and null listeners are passed through,
     * which clears them.
     */
    @Override
    public void changeRenderView(ViewGroup parent, String uin, int src, OnVideoFrameRenderListener listener, View.OnTouchListener onTouchListener) {
        if (videoRenderMgr == null) {
            EduLog.e(logTag, "changeRenderView render null");
            return;
        }
        videoRenderMgr.setFirstFrameListener(null, uin, src);
        videoRenderMgr.setOnClick(uin, src, null);
        videoRenderMgr.cancelRender(uin, src);
        videoRenderMgr.addRenderView(parent, uin, src);
        videoRenderMgr.setFirstFrameListener(listener, uin, src);
        videoRenderMgr.setOnClick(uin, src, onTouchListener);
        videoRenderMgr.prepareRender(uin, src);
    }

    /**
     * Only logs a warning. This implementation likewise ignores hideRenderView, stopMedia, the
     * resolution, fps, bitrate and resolution-mode setters, and setGSensorMode.
     */
    @Override
    public void setFillMode(String userId, int streamType, boolean mode) {
        EduLog.w(logTag, "setFillMode为TRTC特有实现，OpenSDK课程直接忽略");
    }

    /**
     * Because the buffer is a set, adding the same uin twice before the manager exists leaves one
     * entry.
     */
    @Override
    public void addForceNotCutUin(String uin) {
        if (videoRenderMgr == null) {
            pendingNotCutUins.add(uin);
        } else {
            videoRenderMgr.addNotCutUin(uin);
        }
    }

    @Override
    public void removeForceNotCutUin(String uin) {
        if (videoRenderMgr == null) {
            pendingNotCutUins.remove(uin);
        } else {
            videoRenderMgr.removeNotCutUin(uin);
        }
    }

    @Override
    public void cancelRender(String uin, int src) {
        if (videoRenderMgr != null) {
            videoRenderMgr.cancelRender(uin, src);
        }
    }

    @Override
    public void hideRenderView(String uin, int src) {
        EduLog.w(logTag, "hideRenderView为TRTC特有实现，OpenSDK课程直接忽略");
    }

    /**
     * Only affects reporting: calcScreenOrientationElapse runs before the new orientation is
     * recorded.
     */
    @Override
    public void switchVideoOrientation(boolean isVertical) {
        if (liveRoomReport != null) {
            liveRoomReport.calcScreenOrientationElapse();
            liveRoomReport.setOrientation(isVertical);
        }
    }

    /**
     * Looks up the view for src 1 only, so other source types for the same uin are left unchanged;
     * setVideoRotation uses the same lookup.
     */
    @Override
    public void setVideoViewMirror(String uin, boolean mirror) {
        if (videoRenderMgr != null) {
            BaseVideoZoneLayoutView baseVideoZoneLayoutView = videoRenderMgr.findViewById(uin, 1);
            if (baseVideoZoneLayoutView != null) {
                baseVideoZoneLayoutView.setVideoViewMirror(mirror);
            }
        }
    }

    @Override
    public void setVideoRotation(String uin, int rotation) {
        if (videoRenderMgr != null) {
            BaseVideoZoneLayoutView baseVideoZoneLayoutView = videoRenderMgr.findViewById(uin, 1);
            if (baseVideoZoneLayoutView != null) {
                baseVideoZoneLayoutView.setVideoRotation(rotation);
            }
        }
    }

    @Override
    public void resumeMedia() {
        if (videoRenderMgr != null) {
            videoRenderMgr.onResume();
        }
    }

    @Override
    public void pauseMedia() {
        if (videoRenderMgr != null) {
            videoRenderMgr.onPause();
        }
    }

    @Override
    public void stopMedia(String uin, int src) {
        EduLog.w(logTag, "stopMedia为TRTC特有实现，OpenSDK课程直接忽略");
    }

    @Override
    public void removeTeacherViews(String excludeUin) {
        if (videoRenderMgr != null) {
            videoRenderMgr.setFirstFrameListener(null, "", 0);
            videoRenderMgr.removeTeacherViews(excludeUin);
        }
    }

    /**
     * Destroys the manager's views but, unlike closeRoom, keeps the reference, so later calls
     * reuse that manager.
     */
    @Override
    public void removeAllRequestView() {
        if (videoRenderMgr != null) {
            videoRenderMgr.setFirstFrameListener(null, "", 0);
            videoRenderMgr.onDestroy();
        }
    }

    @Override
    public void setVideoViewSupportScale(boolean isSupportScale) {
        if (videoRenderMgr != null) {
            videoRenderMgr.setSupportScale(isSupportScale);
        }
    }

    @Override
    public void resetScale() {
        if (videoRenderMgr != null) {
            videoRenderMgr.resetScale();
        }
    }

    @Override
    public void setVideoResolution(int resolution) {
        EduLog.w(logTag, "setVideoResolution为TRTC特有实现，OpenSDK课程直接忽略");
    }

    @Override
    public void setVideoFps(int fps) {
        EduLog.w(logTag, "setVideoFps为TRTC特有实现，OpenSDK课程直接忽略");
    }

    @Override
    public void setVideoBitrate(int bitrate) {
        EduLog.w(logTag, "setVideoBitrate为TRTC特有实现，OpenSDK课程直接忽略");
    }

    @Override
    public void setVideoResolutionMode(int mode) {
        EduLog.w(logTag, "setVideoResolutionMode为TRTC特有实现，OpenSDK课程直接忽略");
    }

    @Override
    public void setGSensorMode(int mode) {
        EduLog.w(logTag, "setGSensorMode为TRTC特有实现，OpenSDK课程直接忽略");
    }

    /**
     * The flag is inverted: mute true disables remote audio. Nothing happens without a context or
     * an audio controller.
     */
    @Override
    public void muteTeacherRemoteAudio(boolean mute) {
        if (avContext != null && avContext.getAudioCtrl() != null) {
            avContext.getAudioCtrl().enableRemoteAudio(!mute);
        }
    }

    @Override
    public void setLiveConfig(ILiveConfig liveConfig) {
        this.liveConfig = liveConfig;
    }

    /**
     * A second call finds the field null and does nothing; afterwards isInit returns false.
     */
    @Override
    public void destroyAVContext() {
        EduLog.e(logTag, "clearAVContext");
        if (avContext != null) {
            avContext.destroy();
            avContext = null;
        }
    }

    private void handleFirstFrame(Object o) {
        if (liveRoomReport == null) {
            return;
        }

        EduLiveEvent.FirstFrame event = (EduLiveEvent.FirstFrame) o;
        liveRoomReport.reportFirstFrame(event.videoSrcType);
    }

    private void handleRoomCreateFail(Object o) {
        if (liveRoomReport == null) {
            return;
        }
        liveRoomReport.handleCreateFail((EduLiveEvent.RoomCreateError) o);
    }

    /**
     * Any earlier connection is told to exit before a new one is built from the current config and
     * announces entry. The payload is cast to a boxed Long and then narrowed to int for the
     * report, so a room id of 2147483648 would be reported as -2147483648. Debug stream stats
     * start only when the config enables them.
     */
    private void handleRoomCreated(final Object o) {
        if( this.eduLiveConnect != null ){
            this.eduLiveConnect.notifyExitRoom();
        }

        this.eduLiveConnect = new EduLiveConnect(new RequestInfo(liveConfig), 0);
        this.eduLiveConnect.notifyEnterRoom();

        long roomId = (long) o;
        if (liveRoomReport != null) {
            liveRoomReport.handleCreate((int)roomId, liveConfig.getUin());
        }

        if( this.liveConfig.isDebugStreamState() ){
            this.debugStreamStat = new DebugStreamStatCaptured(this);
            this.debugStreamStat.start(this.eventListener);
        }
    }

    /**
     * Only stop entries are handled. A stop is skipped when the account is in the teacher list and
     * is also the local uin, which keeps the local teacher's own view. Any other stop cancels the
     * render with withSrc true.
     */
    private void handleVideoStateChanged(EduLiveEvent.VideoStateChanged event) {
        for (EduLiveEvent.VideoStateChanged.VideoStateInfo videoStateInfo : event.videoStates) {
            if (!videoStateInfo.start) {

                if (liveConfig.getTeacherListProvider() != null
                        && liveConfig.getTeacherListProvider().isTeacherFromTeacherList(videoStateInfo.account)
                        && liveConfig.getUin().equals(videoStateInfo.account)) {
                    EduLog.e(logTag, "handleVideoStateChanged mStart = false need remove view but current MySelf is Teacher skip");
                } else {
                    this.stopVideoRender(videoStateInfo.account, videoStateInfo.srcType, true);
                }
            }
        }
    }

    /**
     * Does nothing until both the render manager and the report exist, that is, after createRoom
     * and the first attachRenderView.
     */
    @Override
    public void requestVideoSrc(List<EduLiveEvent.VideoStream> videoStreams) {

        if (videoRenderMgr == null || liveRoomReport == null) {
            return;
        }

        // The arrays are sized for all streams, but only the first index slots are filled. For
        // example, three streams, one of them the local uin, give index 2 and one trailing null
        // slot, so index is passed as the count.
        final int CNT = videoStreams.size();
        String[] viewUserList = new String[CNT];
        AVView[] queryType = new AVView[CNT];
        int index = 0;
        for (EduLiveEvent.VideoStream vi : videoStreams) {
            videoRenderMgr.prepareRender(vi.accountId, vi.type);
            // The local user's own stream is prepared for rendering but is never requested from
            // the room.
            if (vi.accountId.equals(liveConfig.getUin())) {
                continue;
            }

            liveRoomReport.setSrc(vi.type);
            liveRoomReport.startRequestRemoteView();
            AVView view = new AVView();
            view.videoSrcType = vi.type;
            viewUserList[index] = vi.accountId;
            queryType[index] = view;
            EduLog.e(logTag, "request remoteViews: id: " + view.videoSrcType + " src:" + vi.accountId);
            index++;
        }

        // Checked only after the renders were prepared, so a missing controller still leaves those
        // renders prepared.
        IRoomMultiCtrl multiCtrl = getRoomMultiCtrl();
        if( multiCtrl == null ){
            return;
        }
        if (index == 0) {
            EduLog.e(logTag, "index is 0, request none view");
        } else {
            multiCtrl.requestViewList(viewUserList, queryType, index, new RequestViewCallbackImpl(this));
        }
    }

    /**
     * Passes withSrc false, so an explicit cancel never emits CancelView.
     */
    @Override
    public void cancelVideoSrc(String uin, int src) {
        stopVideoRender(uin, src, false);
    }

    /**
     * Needs both the manager and the report. CancelView goes straight to the listener only when
     * withSrc is true and src is not 1. The report is reset on every call that gets past the first
     * check.
     */
    private void stopVideoRender(String uin, int src, boolean withSrc) {
        if (videoRenderMgr == null || liveRoomReport == null) {
            return;
        }
        videoRenderMgr.cancelRender(uin, src);
        if( withSrc && src != 1 ){
            this.eventListener.notifyEvent(EvtType.CancelView, null);
        }
        liveRoomReport.reset();
    }

    @Override
    public IAudioCtrl getAudioCtrl() {
        if (avContext != null) {
            return avContext.getAudioCtrl();
        }
        return null;
    }

    @Override
    public IVideoCtrl getVideoCtrl() {
        EduLog.w(logTag, "getVideoCtrl : mEduAVContext is null = " + (avContext == null));
        if (avContext != null) {
            return avContext.getVideoCtrl();
        }
        return null;
    }

    @Nullable
    @Override
    public IRoomMultiCtrl getRoomMultiCtrl() {
        if (avContext != null) {
            return avContext.getRoomMultiCtrl();
        }
        return null;
    }

    @Override
    public VideoRenderMgr getVideoRenderMgr() {
        return this.videoRenderMgr;
    }

    @Override
    public AVQuality getAVQuality() {
        return null;
    }

}
