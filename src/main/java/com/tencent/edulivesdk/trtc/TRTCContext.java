/*
 * Joins one or two TRTC rooms for a live lesson and routes camera preview, remote playback, render
 * and encoder settings, snapshots and SDK errors through TRTCCloud instances. createTRtcContext
 * must run first to get the shared main cloud and a sub cloud made from it. init then stores the
 * live config and assigns roles: in a group room (nonzero group room id) the main cloud acts as
 * the student cloud and the sub cloud as the teacher cloud; otherwise the main cloud alone is the
 * teacher cloud. enterRoom and exitRoom move the state field, and remoteViewMap records which
 * source types per user are playing so repeated start calls are skipped. Listener, runnable,
 * adapter and render-task objects are built with this instance.
 */
package com.tencent.edulivesdk.trtc;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.AVQuality;
import com.tencent.edulivesdk.adapt.AVQualityStatistics;
import com.tencent.edulivesdk.adapt.IAudioCtrl;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.adapt.IIsTeacherProvider;
import com.tencent.edulivesdk.adapt.ILiveConfig;
import com.tencent.edulivesdk.adapt.IRoomMultiCtrl;
import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.edulivesdk.av.ErrorModule;
import com.tencent.edulivesdk.base.LiveSdkThreadMgr;
import com.tencent.edulivesdk.base.TRtcUtil;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.edulivesdk.internal.EduContextState;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TRTCContext implements ITRTCContext, TRTCCloudListener.TRTCVideoFrameListener, TRTCCloudListener.TRTCVideoRenderListener {
    private static final String TAG = "EduLive.TRtcContext";

    /**
     * Wait before re-entering after enterRoom forces an exit of a room already entered: 2 * 1000 =
     * 2000 ms.
     */
    private static final int ROOM_ENTER_DELAY_MS = 2 * 1000;
    /**
     * This class sets RoomEntering, RoomExiting, RoomExited, RoomEnterFailed and Original;
     * RoomEntered and RoomDisconnect are only read here, by switchRoom and exitRoom.
     */
    EduContextState state = EduContextState.Original;

    private Context context;

    /**
     * teacherCloud and studentCloud are aliases chosen by init, never separate instances;
     * studentCloud stays null outside group rooms.
     */
    TRTCCloud teacherCloud;
    TRTCCloud studentCloud;
    TRTCCloud mainCloud;
    private TRTCCloud subCloud;
    /**
     * Only filled when the student room is entered; exitRoom sets it back to null.
     */
    private TRTCCloudDef.TRTCParams roomParams;
    ILiveConfig liveConfig;
    private TRTCVideoCtrlImpl videoCtrl;
    private TRTCAudioCtrlImpl audioCtrl;
    TRtcRoomMultiCtrlImpl roomMultiCtrl;
    /**
     * This class only ever clears this flag, in processTRTCError; isRoomEntered and exitRoom read
     * it.
     */
    boolean roomEntered;
    private Runnable enterDelayRunnable;
    TRTCVideoViewMgr videoViewMgr;
    IEduLiveEvent eventListener;
    /**
     * One VideoStateInfo per user id, updated in place by updateVideoState and emptied by
     * exitRoom.
     */
    HashMap<String, EduLiveEvent.VideoStateChanged.VideoStateInfo> videoStateMap = new HashMap<String, EduLiveEvent.VideoStateChanged.VideoStateInfo>();
    TRTCAudioCallback audioCallback;
    TRTCVideoCallback videoCallback;
    TRTCCloudListener.TRTCVideoRenderListener localPreviewListener;
    TRTCCloudListener.TRTCVideoRenderListener videoPreviewListener;
    /**
     * User id to the list of source types currently being played. isRepeat adds to it,
     * removeUserFromRemoteStreamMap removes a single entry, and exitRoom clears it all.
     */
    HashMap<String, List<Integer>> remoteViewMap = new HashMap<>();

    /**
     * These three are created in init and then mutated by the setters, so init must run before any
     * setter. Because each setter changes one field of a shared object, earlier settings persist:
     * a rotation set before a mirror change is sent again with it.
     */
    private TRTCVideoEncoderConfig encoderConfig;
    private TRTCCloudDef.TRTCRenderParams remoteRenderParams;
    private TRTCCloudDef.TRTCRenderParams localRenderParams;

    AVQualityStatistics avQualityStat = null;
    AVQuality avQuality = null;
    private IVideoCtrl.ILocalVideoProcessCallback localVideoProcessCallback;
    private IVideoCtrl.LocalVideoProcessFrame localVideoProcessFrame;
    /**
     * pixelFormat and bufferType hold the pair last passed to setLocalVideoProcessListener, so
     * unRegisterLocalVideoProcessCallback can detach with the same pair; both are -1 after
     * detaching.
     */
    private int pixelFormat;
    private int bufferType;

    int fillMode = 0;
    boolean unusedFlag;


    public void setVideoPreviewListener(TRTCCloudListener.TRTCVideoRenderListener previewListener) {
        this.videoPreviewListener = previewListener;
    }

    /**
     * Clears the callback before detaching the listener, so any frame still arriving in
     * onProcessVideoFrame returns early. Without a main cloud it only logs and changes nothing.
     */
    public void unRegisterLocalVideoProcessCallback() {
        if (mainCloud == null) {
            EduLog.e(TAG, "TRtcContext unRegisterLocalVideoProcessCallback");
            return;
        }
        localVideoProcessCallback = null;
        mainCloud.setLocalVideoProcessListener(pixelFormat, bufferType, null);
        pixelFormat = -1;
        bufferType = -1;
    }

    /**
     * Without a main cloud the callback is told at once through onError(-1, ...). Otherwise one
     * frame holder is created and reused for every frame. needMirror picks the pair 2 and 3, and
     * false picks 1 and 2.
     */
    public void setLocalVideoProcessCallback(boolean needMirror, IVideoCtrl.ILocalVideoProcessCallback videoProcessCallback) {
        if (mainCloud == null) {
            EduLog.e(TAG, "TRtcContext setTRTCVideoCallback");
            videoProcessCallback.onError(-1, "TRtcContext setTRTCVideoCallback");
            return;
        }
        localVideoProcessCallback = videoProcessCallback;
        localVideoProcessFrame = new IVideoCtrl.LocalVideoProcessFrame();
        pixelFormat = needMirror ? 2 : 1;

        bufferType = needMirror ? 3 : 2;

        mainCloud.setLocalVideoProcessListener(pixelFormat, bufferType, this);

    }

    public void setLocalPreviewListener(TRTCCloudListener.TRTCVideoRenderListener previewListener) {
        this.localPreviewListener = previewListener;
    }

    public void setTRTCVideoCallback(TRTCVideoCallback videoCallback) {
        EduLog.d(TAG, "TRtcContext setTRTCVideoCallback");
        this.videoCallback = videoCallback;
    }

    public void setTRTCAudioCallback(TRTCAudioCallback audioCallback) {
        this.audioCallback = audioCallback;
    }

    /**
     * Only stores the context; no cloud exists until createTRtcContext succeeds.
     */
    public TRTCContext(Context context) {
        this.context = context;
    }

    @Override
    public boolean createTRtcContext() {
        mainCloud = TRTCCloud.sharedInstance(context);
        if (mainCloud == null) {
            EduLog.e(TAG, "TRtcContext init fail, mMainTRTCCloud null");
            return false;
        }

        // If this fails, mainCloud stays set but the video and audio controllers are never built,
        // so getVideoCtrl and getAudioCtrl return null.
        subCloud = mainCloud.createSubCloud();
        if (subCloud == null) {
            EduLog.e(TAG, "TRtcContext init fail, mSubTRTCCloud null");
            return false;
        }
        // Both controllers drive the main cloud, which publishes the local camera and microphone
        // whichever room role it has.
        videoCtrl = new TRTCVideoCtrlImpl(context, this, mainCloud);
        audioCtrl = new TRTCAudioCtrlImpl(this, mainCloud);
        return true;
    }

    public void setEventListener(IEduLiveEvent eventListener) {
        this.eventListener = eventListener;
    }

    public void setTRtcVideoViewMgr(TRTCVideoViewMgr videoViewMgr) {
        this.videoViewMgr = videoViewMgr;
    }

    /**
     * Returns -1 when there is no view manager or no view registered for the own uin with source
     * type 1. Returns 0 when that type is already recorded as playing, and 0 after starting the
     * preview. isRepeat records type 1 before the preview starts, so a second call is a no-op
     * until processCloseCamera removes it.
     */
    public int processOpenCamera(int camera) {
        if (videoViewMgr == null) {
            EduLog.e(TAG, "mTRTCVideoViewMgr is null, processOpenCamera fail");
            return -1;
        }
        String uin = liveConfig.getUin();
        TRTCVideoView tRtcVideoView = videoViewMgr.findViewById(uin, 1);
        if (tRtcVideoView == null) {
            EduLog.d(TAG, "%s tRtcVideoView is null , continue", uin);
            return -1;
        }
        if (isRepeat(uin, 1)) {
            // 重复打开
            return 0;
        }
        // 前置摄像头
        boolean isFront = camera == 0;
        mainCloud.startLocalPreview(isFront, tRtcVideoView.getVideoView());
        // Registers this object so local frames reach onRenderVideoFrame.
        mainCloud.setLocalVideoRenderListener(1, 2, this);
        return 0;
    }

    /**
     * videoViewList removeView by uin
     *
     * @param srcType 视频源
     */
    public void processCloseCamera(int srcType) {
        // Silently does nothing until init and createTRtcContext have run and a view manager is
        // set.
        if (liveConfig == null || videoViewMgr == null || mainCloud == null) {
            return;
        }
        // Removing the recorded source type first lets a later processOpenCamera or startPlay for
        // the same type start again instead of being treated as a repeat.
        removeUserFromRemoteStreamMap(liveConfig.getUin(), srcType);
        if (TextUtils.equals(liveConfig.getUin(), liveConfig.getUin()) && srcType == 1) {
            EduLog.d(TAG, "processCloseCamera stopPlay stopLocalPreview: userId = %s", liveConfig.getCourseId());
            mainCloud.stopLocalPreview();
        }
        videoViewMgr.cancelRenderView(liveConfig.getUin(), srcType);
    }

    @Override
    public void init(ILiveConfig liveConfig, ITRtcContextInitCallback callback) {
        // Role split: a group room uses two clouds, so teacher and student streams come from
        // separate rooms; otherwise every stream goes through the main cloud.
        this.liveConfig = liveConfig;
        if (isGroupRoom()) {
            this.studentCloud = mainCloud;
            this.teacherCloud = subCloud;
        } else {
            this.teacherCloud = mainCloud;
            this.studentCloud = null;
        }
        encoderConfig = new TRTCVideoEncoderConfig();
        remoteRenderParams = new TRTCCloudDef.TRTCRenderParams();
        localRenderParams = new TRTCCloudDef.TRTCRenderParams();
        // Completes synchronously; no SDK call happens here.
        callback.onComplete();
    }

    @Override
    public void enterRoom() {
        EduLog.w(TAG, "enterRoom-- current state:" + state);
        // A second enterRoom while the first is in progress does not enter again; it reports
        // RoomCreatedCancel and leaves the pending entry running.
        if (EduContextState.RoomEntering == state) {
            EduLog.w(TAG, "enterRoom state is RoomEntering");
            eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomCreatedCancel, null);
            return;
        }
        if (enterDelayRunnable != null) {  //先删除之前的未执行任务，再重新启动
            EduLog.w(TAG, "EnterDelayRunnable not null,remove it first");
            EduFramework.getUiHandler().removeCallbacks(enterDelayRunnable);
        }

        // When already entered, the rooms are left now and entry is retried from the delayed
        // runnable after 2000 ms. The runnable is created once and reused, and any earlier post
        // was removed above, so at most one retry is pending. RoomCreating is only notified on the
        // immediate path.
        if (isRoomEntered()) {
            EduLog.w(TAG, "warning!!! isRoomEntered:true, will exitRoom and enterRoom in 2s");
            exitRoom();

            if (enterDelayRunnable == null) {
                enterDelayRunnable = new ContextRunnable(this);
            }
            EduFramework.getUiHandler().postDelayed(enterDelayRunnable, ROOM_ENTER_DELAY_MS);

        } else {
            eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomCreating, null);
            enterRoomInternal();
        }
    }

    final void enterRoomInternal() {
        EduLog.w(TAG, "enterRoomInternal EduContextStatus: " + state);
        // The G-sensor is set to mode 0 and encoder parameters are pushed before entering, so the
        // first publish uses the configured resolution, fps and bitrate.
        setGSensorMode(0);       //关闭gensor
        updateVideoEncodeParam();
        enterTeacherTRTCRoom();
        if (isGroupRoom()) {
            enterStudentTRTCRoom();
        }
        // State becomes RoomEntering only after the enter calls are issued; the result arrives
        // later through the cloud listeners.
        state = EduContextState.RoomEntering;
    }

    /**
     * 判断进房、mic、camera、screen错误，并回调到上层
     */
    void processTRTCError(int errorCode, String message) {
        // Sorts SDK error codes into room entry, screen sharing, microphone and camera groups. A
        // room entry error clears roomEntered, sets RoomEnterFailed and notifies RoomCreatedError
        // through the event listener. The other groups are passed to the video or audio callback
        // only when one is set. Any code not listed is just logged.
        EduLog.e(TAG, "processTRTCError errorCode: " + errorCode + " message : " + message);
        switch (errorCode) {
            // 进房
            case -100013:
            case -3301:
            case -3308:
            case -3316:
            case -3317:
            case -3318:
            case -3319:
            case -3320: {
                roomEntered = false;
                state = EduContextState.RoomEnterFailed;
                eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomCreatedError, new EduLiveEvent.RoomCreateError(ErrorModule.CreateRoomFail,
                        errorCode, message));
                break;
            }
            // 屏幕分享
            case -102016:
            case -102015:
            case -1309:
            case -1308:
            case -7001:
            {
                EduLog.e(TAG, "processTRTCError ScreenErrorCode: " + errorCode + " message : " + message);
                if (videoCallback != null) {
                    videoCallback.onScreenCaptureError(errorCode, message);
                }
                break;
            }
            // 麦克风
            case -1320:
            case -1319:
            case -1318:
            case -1317:
            case -1302:
            {
                EduLog.e(TAG, "processTRTCError MicErrorCode: " + errorCode + " message : " + message);
                if (audioCallback != null) {
                    audioCallback.onMicError(errorCode, message);
                }
                break;
            }
            // 摄像头
            case -1316:
            case -1315:
            case -1314:
            case -1301:
            {
                EduLog.e(TAG, "processTRTCError CameraErrorCode: " + errorCode + " message : " + message);
                if (videoCallback != null) {
                    videoCallback.onCameraError(errorCode, message);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    private void enterTeacherTRTCRoom() {
        // The app id, own uin, teacher room id, user signature and teacher privilege key from the
        // live config are copied into fresh params on every entry.
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.a = liveConfig.getTXCloudAppId();
        params.b = getUin();
        params.d = liveConfig.getTeacherVideoRoomId();
        params.c = liveConfig.getUserSig();
        params.i = liveConfig.getTeacherPrivilegeKey();
        // The business info JSON and the stream id are only attached outside group rooms. In a
        // group room the student room carries them instead.
        if (!isGroupRoom()) {
            // TRTC 业务信息透传
            String businessInfo = String.format("{\n" +
                    "  \"Str_uc_params\": {\n" +
                    "    \"userdefine_streamid_main\": \"%s\",\n" +
                    "    \"userdefine_streamid_aux\": \"%s\"\n" +
                    "  }\n" +
                    "}", liveConfig.getMainStreamId(), liveConfig.getAuxStreamId());
            params.j = businessInfo;
            EduLog.d(TAG, "businessInfo :" + businessInfo);
            params.g = liveConfig.getMainStreamId();
        }
        // The same constant is used for the student room, and both rooms are entered with the same
        // second argument 1.
        params.f = 21;
        EduLog.d(TAG, "enterTeacherTRTCRoom execute");
        EduLog.d(TAG, "enterTeacherTRTCRoom param sdkAppid %d userId %s roomId %d privateMapKey %s " +
                "role %d", params.a, params.b, params.d, params.i, params.f);
        // A new listener is installed on every entry, replacing the one from an earlier entry.
        teacherCloud.setListener(new TeacherCloudListener(this));
        teacherCloud.enterRoom(params, 1);
    }

    public AVQualityStatistics getAVQualityStat() {
        return avQualityStat;
    }

    public AVQuality getAVQuality() {
        return avQuality;
    }

    /**
     * Unlike the teacher room, the room id comes from getRelationId, the general privilege key is
     * used instead of the teacher one, and the business info is always attached.
     */
    private void enterStudentTRTCRoom() {
        roomParams = new TRTCCloudDef.TRTCParams();
        roomParams.a = liveConfig.getTXCloudAppId();
        roomParams.b = getUin();

        int relationId = getRelationId();
        EduLog.e(TAG, "relationId:"+relationId);
        roomParams.d = relationId;
        roomParams.c = liveConfig.getUserSig();
        roomParams.i = liveConfig.getPrivilegeKey();
        // TRTC 业务信息透传
        String businessInfo = String.format("{\n" +
                "  \"Str_uc_params\": {\n" +
                "    \"userdefine_streamid_main\": \"%s\",\n" +
                "    \"userdefine_streamid_aux\": \"%s\"\n" +
                "  }\n" +
                "}", liveConfig.getMainStreamId(), liveConfig.getAuxStreamId());
        roomParams.j = businessInfo;
        EduLog.d(TAG, "businessInfo :" + businessInfo);
        roomParams.g = liveConfig.getMainStreamId();
        roomParams.f = 21;
        studentCloud.setListener(new StudentCloudListener(this));
        studentCloud.enterRoom(roomParams, 1);
    }

    /**
     * Only unposts the runnable; the object is kept so enterRoom can post it again.
     */
    private void removeDelayRunnable() {
        if (enterDelayRunnable != null) {
            EduFramework.getUiHandler().removeCallbacks(enterDelayRunnable);
        }
    }

    @Override
    public void exitRoom() {
        EduLog.w(TAG, "exitRoom--state:" + state);
        if (state == EduContextState.RoomExiting || state == EduContextState.RoomExited) {
            EduLog.w(TAG, "has exit,do nothing");
            return;
        }
        videoCtrl.enableCamera(0, false, false, null);
        // Covers RoomEnterFailed and RoomEntering as well, so a half-entered room is left too and
        // a pending delayed re-entry is cancelled.
        if (isRoomEntered() || EduContextState.RoomEnterFailed == state || EduContextState.RoomEntering == state) {
            EduLog.w(TAG, "exiting room");
            removeDelayRunnable();
            roomParams = null;
            // Preview and audio are stopped on the main cloud, which in a group room is also the
            // student cloud.
            mainCloud.stopLocalPreview();
            mainCloud.stopLocalAudio();
            if (studentCloud != null) {
                EduLog.i(TAG,"mStudentTRTCCloud exitRoom");
                studentCloud.exitRoom();
            }

            if (teacherCloud != null) {
                EduLog.i(TAG,"mTeacherTRTCCloud exitRoom");
                teacherCloud.exitRoom();
            }

            // Moves to RoomExiting rather than RoomExited; nothing in this class later moves it to
            // RoomExited on this path.
            state = EduContextState.RoomExiting;
        } else if (EduContextState.RoomDisconnect == state) {
            state = EduContextState.RoomExited;
            EduLog.w(TAG, "exit room, but room is disconnect, do nothing");
        }
        // Cleared on every path past the early return, so stale play records cannot block a later
        // startPlay as a repeat.
        videoStateMap.clear();
        remoteViewMap.clear();
        avQualityStat = null;
        avQuality = null;
    }

    /**
     * 分组房间：退出学生和老师的 trtc 房间
     */
    private void safeExitRoom() {
        if(!isGroupRoom()) return;
        EduLog.w(TAG,"teacher or student enterRoom fail, safe exit room");
        removeDelayRunnable();
        roomParams = null;
        if (studentCloud != null) {
            studentCloud.stopLocalPreview();
            studentCloud.stopLocalAudio();
            studentCloud.exitRoom();
            EduLog.i(TAG,"mStudentTRTCCloud exitRoom");
        }

        if (teacherCloud != null) {
            teacherCloud.exitRoom();
            EduLog.i(TAG,"mTeacherTRTCCloud exitRoom");
        }
    }

    @Override
    public boolean isRoomEntered() {
        return roomEntered;
    }

    /**
     * 记录用户的视频源，已在播放时返回 true
     *
     * @param uin     用户id
     * @param srcType 视频源
     * @return 是否重复播放
     */
    private boolean isRepeat(String uin, int srcType) {
        // Returns true only when this source type is already recorded for the user. Otherwise it
        // records it and returns false, so callers must start playback on false. Example:
        // startPlay("A", 2) stores [2] and plays; a second startPlay("A", 2) returns at once;
        // startPlay("A", 3) makes it [2, 3].
        if (remoteViewMap != null) {
            if (repeatPlay(uin, srcType)) {
                EduLog.i(TAG, "startPlay : %s_%d had started play return", uin, srcType);
                return true;
            }
            if (remoteViewMap.containsKey(uin) && remoteViewMap.get(uin) != null) {
                EduLog.i(TAG, "startPlay : add %d to %s srcTypeList in mRemoteViewMap", srcType, uin);
                remoteViewMap.get(uin).add(srcType);
            } else {
                EduLog.i(TAG, "startPlay : new srcTypeList, add %d to srcTypeList, put %s_%d to mRemoteViewMap",
                        srcType, uin, srcType);
                List<Integer> srcTypeList = new ArrayList<>();
                srcTypeList.add(srcType);
                remoteViewMap.put(uin, srcTypeList);
            }
        }
        return false;
    }

    @Override
    public void startPlay(String uin, int srcType, TXCloudVideoView renderView) {
        // The conversion to a TRTC stream type happens before the repeat check, but the map stores
        // the original source type.
        int tRtcSrcType = TRtcUtil.changeEduVideoType2TRtc(srcType);
        if (isRepeat(uin, srcType)) {
            return;
        }
        // Own uin with source type 1 means local preview on the main cloud, always with the front
        // camera here, unlike processOpenCamera.
        if (TextUtils.equals(uin, getUin()) && srcType == 1) {
            // 本地Video
            EduLog.d(TAG, "startPlay startLocalPreview : userId = %s, view =%s", uin, renderView);
            mainCloud.startLocalPreview(true, renderView);
            mainCloud.setLocalVideoRenderListener(1, 2, this);
        } else {
            EduLog.d(TAG, "startPlay startRemoteView: userId = %s, eduType = %d, tRtcType = %d, view = %s",
                    uin, srcType, tRtcSrcType, renderView);
            // Outside group rooms every remote stream goes through the teacher cloud (the main
            // cloud). In group rooms teachers are played on the teacher (sub) cloud and everyone
            // else on the student (main) cloud.
            if (!isGroupRoom()) {
                EduLog.i(TAG, "startPlay : is not six group, use teacherTRTCCloud");
                teacherCloud.startRemoteView(uin, tRtcSrcType, renderView);
                teacherCloud.setRemoteVideoRenderListener(uin, 1, 2,  this);
                return;
            }
            if (isTeacherUin(uin)) {
                EduLog.i(TAG, "startPlay : startRemoteView teacher uin = %s, use teacherTRTCCloud", uin);
                teacherCloud.startRemoteView(uin, tRtcSrcType, renderView);
                teacherCloud.setRemoteVideoRenderListener(uin, 1, 2,  this);
            } else {
                EduLog.i(TAG, "startPlay : startRemoteView student uin = %s, use studentTRTCCloud", uin);
                studentCloud.startRemoteView(uin, tRtcSrcType, renderView);
                studentCloud.setRemoteVideoRenderListener(uin, 1, 2,  this);
            }
        }
    }

    /**
     * The Integer entries are unboxed for the comparison, so values are compared, not references.
     */
    private boolean repeatPlay(String uin, int srcType) {
        if (remoteViewMap.containsKey(uin)) {
            List<Integer> srcTypeList = remoteViewMap.get(uin);
            if (srcTypeList == null) {
                return false;
            }
            for (Integer src : srcTypeList) {
                if (src == srcType) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The main teacher uin is checked first. Any other user counts as a teacher only if a teacher
     * list provider exists and lists it; with no provider the answer is false.
     */
    private boolean isTeacherUin(String uin) {
        EduLog.i(TAG, "isTeacherUin : userId = %s,  mLiveConfig.getTeacherUin = %s", uin, liveConfig.getTeacherUin());
        if (TextUtils.equals(uin, liveConfig.getTeacherUin())) {
            return true;
        }
        // 不是主讲老师时，再从老师列表中查找
        EduLog.i(TAG, "maybe teacher uin, get isTeacherUin by teacherList");
        IIsTeacherProvider teacherListProvider = liveConfig.getTeacherListProvider();
        return teacherListProvider != null && teacherListProvider.isTeacherFromTeacherList(uin);
    }

    @Override
    public void stopPlay(String uin, int srcType) {
        int tRtcSrcType = TRtcUtil.changeEduVideoType2TRtc(srcType);
        if (liveConfig == null) {
            EduLog.d(TAG, "stopPlay mLiveConfig == null error userId %s", uin);
            return;
        }
        removeUserFromRemoteStreamMap(uin, srcType);
        if (TextUtils.equals(uin, getUin()) && srcType == 1) {
            // 本地视频
            EduLog.d(TAG, "stopPlay stopLocalPreview: userId = %s", uin);
            mainCloud.stopLocalPreview();
        } else {
            EduLog.d(TAG, "stopPlay stopRemoteView: userId = %s, eduType = %d, tRtcType = %d",
                    uin, srcType, tRtcSrcType);
            if (!isGroupRoom()) {
                EduLog.i(TAG, "stopPlay : is not six group, use teacherTRTCCloud");
                teacherCloud.stopRemoteView(uin, tRtcSrcType);
                return;
            }
            if (isTeacherUin(uin)) {
                EduLog.i(TAG, "stopPlay : stopRemoteView teacher uin is %s, use teacherTRTCCloud", uin);
                teacherCloud.stopRemoteView(uin, tRtcSrcType);
            } else {
                EduLog.i(TAG, "stopPlay : stopRemoteView student uin is %s, use studentTRTCCloud", uin);
                studentCloud.stopRemoteView(uin, tRtcSrcType);
            }
        }
    }


    /**
     * Removes only the first matching entry; remove(i) takes an int index here. A user whose list
     * becomes empty keeps the empty list, and isRepeat appends to it later.
     */
    public void removeUserFromRemoteStreamMap(String uin, int srcType) {
        if (remoteViewMap != null && remoteViewMap.containsKey(uin)) {
            List<Integer> srcTypeList = remoteViewMap.get(uin);
            if (srcTypeList != null) {
                for (int i = 0; i < srcTypeList.size(); i++) {
                    if (srcTypeList.get(i) == srcType) {
                        EduLog.i(TAG, "removeUserFormRemoteStreamMap : remove %s_%d from srcTypeList in mRemoteViewMap", uin, srcType);
                        srcTypeList.remove(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void muteAllRemoteStreams(boolean mute) {
        teacherCloud.muteAllRemoteVideoStreams(mute);
        teacherCloud.muteAllRemoteAudio(mute);
    }

    @Override
    public void setVideoViewMirror(String uin, boolean mirror) {
        if (TextUtils.equals(getUin(), uin)) {
            setLocalMirror(mirror);
            setEncoderMirror(mirror);
        }
    }

    /**
     * mirror true writes 0, false writes 2, into the shared local render params, which also carry
     * the last rotation.
     */
    private void setLocalMirror(boolean mirror) {
        localRenderParams.c = mirror ? 0 : 2;
        mainCloud.setLocalRenderParams(localRenderParams);
    }

    @Override
    public void setFillMode(String uin, int srcType, boolean fill) {
        fillMode = srcType;
        int tRtcSrcType = TRtcUtil.changeEduVideoType2TRtc(srcType);
        remoteRenderParams.b = fill ? 0 : 1;
        teacherCloud.setRemoteRenderParams(uin, tRtcSrcType, remoteRenderParams);
    }

    private void setRemoteMirror(String uin, boolean mirror) {
        remoteRenderParams.c = mirror ? 0 : 2;
        mainCloud.setRemoteRenderParams(uin, 0, remoteRenderParams);
    }

    private void setEncoderMirror(boolean mirror) {
        if (mainCloud != null) {
            mainCloud.setVideoEncoderMirror(mirror);
        }
    }

    @Override
    public void setVideoRotation(String userId, int rotate) {
        int rotation = toRotationMode(rotate);
        if (TextUtils.equals(getUin(), userId)) {
            setLocalRotation(rotation);
        } else {
            setRemoteRotation(userId, rotation);
        }
    }

    /**
     * Only exact multiples of 90 map to a non-zero mode: 450 % 360 = 90 gives 1, 540 gives 2,
     * while 45 or -90 (Java keeps the sign, so -90 % 360 is -90) fall to 0.
     */
    private int toRotationMode(int degrees) {
        degrees %= 360;
        switch (degrees) {
            case 90:
                return 1;
            case 180:
                return 2;
            case 270:
                return 3;
            default:
                return 0;
        }
    }

    private void setLocalRotation(int rotation) {
        localRenderParams.a = rotation;
        mainCloud.setLocalRenderParams(localRenderParams);
    }

    private void setRemoteRotation(String userId, int rotation) {
        remoteRenderParams.a = rotation;
        // In a group room a teacher uses the teacher (sub) cloud. Otherwise the main cloud is
        // used, which is the student cloud in a group room and the teacher cloud outside one.
        // Stream type 0 is always passed.
        TRTCCloud cloud = isGroupRoom() && isTeacherUin(userId) ? teacherCloud : mainCloud;
        cloud.setRemoteRenderParams(userId, 0, remoteRenderParams);
    }

    @Override
    public void setVideoResolution(int resolution) {
        encoderConfig.resolution = resolution;
        // 按分辨率设置对应的默认码率
        if(resolution == 1)
            encoderConfig.bitrate = 120;
        else if(resolution == 3)
            encoderConfig.bitrate = 150;
        else if(resolution == 5)
            encoderConfig.bitrate = 120;
        else if(resolution == 7)
            encoderConfig.bitrate = 120;
        else if(resolution == 50)
            encoderConfig.bitrate = 150;
        else if(resolution == 52)
            encoderConfig.bitrate = 225;
        else if(resolution == 54)
            encoderConfig.bitrate = 300;
        else if(resolution == 56)
            encoderConfig.bitrate = 375;
        else if(resolution == 58)
            encoderConfig.bitrate = 450;
        else if(resolution == 60)
            encoderConfig.bitrate = 600;
        else if(resolution == 62)
            encoderConfig.bitrate = 900;
        else if(resolution == 64)
            encoderConfig.bitrate = 1500;
        else if(resolution == 100)
            encoderConfig.bitrate = 250;
        else if(resolution == 102)
            encoderConfig.bitrate = 300;
        else if(resolution == 104)
            encoderConfig.bitrate = 400;
        else if(resolution == 106)
            encoderConfig.bitrate = 550;
        else if(resolution == 108)
            encoderConfig.bitrate = 900;
        else if(resolution == 110)
            encoderConfig.bitrate = 1300;
        else if(resolution == 112)
            encoderConfig.bitrate = 1800;
        else if(resolution == 114)
            encoderConfig.bitrate = 3000;

        updateVideoEncodeParam();
    }

    @Override
    public void setVideoFps(int fps) {
        // Each encoder setter pushes the whole stored config at once, not only the changed field.
        encoderConfig.fps = fps;
        updateVideoEncodeParam();
    }

    @Override
    public void setVideoBitrate(int bitrate) {
        encoderConfig.bitrate = bitrate;
        updateVideoEncodeParam();
    }

    @Override
    public void setVideoResolutionMode(int mode) {
        EduLog.i(TAG, "setVideoResolutionMode: %s", mode);
        encoderConfig.resMode = mode;
        updateVideoEncodeParam();
    }

    private void updateVideoEncodeParam() {
        // A fresh encoder param is built from all four stored values on each call, so a zero left
        // in encoderConfig is sent as zero.
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.a = encoderConfig.resolution;       //视频分辨率
        encParam.d = encoderConfig.bitrate;       //视频采集码率
        encParam.c = encoderConfig.fps;       //视频采集帧率
        encParam.b = encoderConfig.resMode;       //分辨率模式（横屏分辨率、竖屏分辨率）
        mainCloud.setVideoEncoderParam(encParam);
    }

    @Override
    public EduContextState getState() {
        return state;
    }

    @Override
    @Deprecated
    public void destroy() {
        EduLog.w(TAG, "destroy--");
        state = EduContextState.Original;

        getRoomMultiCtrl().changeRoleToAudience(liveConfig, new IEduLive.IAVCallback() {

            @Override
            public void onComplete(int errCode, String errMsg) {

            }
        });

    }

    @Override
    public IAudioCtrl getAudioCtrl() {
        return audioCtrl;
    }

    @Override
    public IVideoCtrl getVideoCtrl() {
        return videoCtrl;
    }

    @Override
    public IRoomMultiCtrl getRoomMultiCtrl() {
        // Created lazily on first request and then reused; it stays null while no main cloud
        // exists.
        if (roomMultiCtrl == null && mainCloud != null) {
            roomMultiCtrl = new TRtcRoomMultiCtrlImpl(mainCloud);
        }
        return roomMultiCtrl;
    }

    @Override
    public ILiveConfig getLiveConfig() {
        return liveConfig;
    }

    @Override
    public void switchRoom(ILiveConfig roomInfo) {
        EduLog.d(TAG, "switchRoom");
        if (teacherCloud == null || roomInfo == null) {
            EduLog.i(TAG, "switchRoom mTRTCCloud = null || roomInfo = null");
            onSwitchRoomResult(999, "mTRTCCloud null");
            return;
        }
        EduLog.i(TAG, "switchRoom.EduContextStatus:" + state);
        if (state != EduContextState.RoomEntered) {
            EduLog.i(TAG, "switchRoom EduContextStatus not in RoomEntered.status:" + state);
            onSwitchRoomResult(998, "EduContextStatus not in RoomEntered:" + state);
            return;
        }
        TRTCCloudDef.TRTCSwitchRoomConfig switchRoomConfig = new TRTCCloudDef.TRTCSwitchRoomConfig();
        switchRoomConfig.a = roomInfo.getTeacherVideoRoomId();
        switchRoomConfig.c = roomInfo.getUserSig();
        switchRoomConfig.d = roomInfo.getTeacherPrivilegeKey();
        teacherCloud.switchRoom(switchRoomConfig);
    }

    public void onSwitchRoomResult(final int errCode, final String errMsg) {
        // Results after an exit has begun are dropped. Otherwise publishing of the main stream id
        // restarts on the teacher cloud even when errCode reports a failure, and then RoomSwitched
        // is notified with the code and message.
        EduLog.w(TAG, "onSwitchRoom : errCode = " + errCode + ", errMsg = " + errMsg);
        if (state == EduContextState.RoomExiting || state == EduContextState.RoomExited) {
            EduLog.e(TAG, "onSwitchRoom, but room has exited, abandon it, cur AVStatus:" + state.ordinal());
            return;
        }

        if (teacherCloud != null) {
            String mainStreamId = liveConfig.getMainStreamId();
            teacherCloud.startPublishing(mainStreamId, 0);
            EduLog.w(TAG, "onSwitchRoomResult startPublishing : mainStreamId = %s", mainStreamId);
        }

        if (eventListener != null) {
            eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomSwitched, new EduLiveEvent.RoomSwitchResult(errCode, errMsg));
        }
    }

    @Override
    public void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame trtcVideoFrame) {
        // Frames arrive from the SDK and are handed to the UI thread as a task carrying the user,
        // stream type and frame.
        LiveSdkThreadMgr.postToUIThread(new RenderVideoFrameTask(this, streamType, userId, trtcVideoFrame));
    }

    @Override
    public void snapshotVideo(String userId, int streamType, IVideoCtrl.SnapshotListener callback) {
        if (teacherCloud != null) {
            int tRtcSrcType = TRtcUtil.changeEduVideoType2TRtc(streamType);
            // 如果空,默认使用老师 uin
            if (liveConfig != null && (TextUtils.isEmpty(userId) || TextUtils.equals("0", userId))) {
                EduLog.i(TAG, "snapshotVideo : userId is empty, set mLiveConfig teacherUin");
                userId = liveConfig.getTeacherUin();
            }
            EduLog.i(TAG, "snapshotVideo : userId = %s, srcType = %d", userId, streamType);
            SnapshotListenerAdapter adapter = new SnapshotListenerAdapter(this, callback);
            teacherCloud.snapshotVideo(userId, tRtcSrcType, adapter);
        }
    }

    @Override
    public void setGSensorMode(int mode) {
        if (mainCloud != null) {
            EduLog.i(TAG, "setGSensorMode : " + mode);
            mainCloud.setGSensorMode(mode);
        }
    }

    @Override
    public void muteTeacherRemoteAudio(boolean mute) {
        if (teacherCloud != null) {
            EduLog.d(TAG, "muteTeacherRemoteAudio : " + mute);
            teacherCloud.muteAllRemoteAudio(mute);
        }
    }

    /**
     * 更新并返回用户对应视频源的状态
     */
    final EduLiveEvent.VideoStateChanged.VideoStateInfo updateVideoState(String userId, boolean hasVideo,
                                                                        int srcType) {
        // Each user has one info object that is shared across all source types. Each srcType sets
        // its own flag, while start and srcType are overwritten on every call, even for an srcType not
        // listed below.
        EduLiveEvent.VideoStateChanged.VideoStateInfo info = videoStateMap.get(userId);
        if (info == null) {
            EduLog.d(TAG, "buildVideoStateChange ： put user to mVideoStateInfoHashMap, userId = %s, available = %s, srcType = %d",
                    userId, hasVideo, srcType);
            info = new EduLiveEvent.VideoStateChanged.VideoStateInfo();
            info.account = userId;
            videoStateMap.put(userId, info);
        }
        // Example: updateVideoState("A", true, 3) then updateVideoState("A", false, 1) leaves
        // hasVideo true and hasAudio false, with start false and srcType 1 from the last call.
        if (srcType == 1) {
            info.hasAudio = hasVideo;
        } else if (srcType == 2) {
            info.isMain = hasVideo;
        } else if (srcType == 3) {
            info.hasVideo = hasVideo;
        } else if (srcType == 101) {
            info.isScreen = hasVideo;
        }
        info.start = hasVideo;
        info.srcType = srcType;
        return info;
    }

    private int getRelationId() {
        return getRelationId(liveConfig);
    }

    /**
     * A K12 config uses the group room id when it is non-zero, otherwise the teacher room id; any
     * other config uses the abstract id. Example: K12 with group id 0 and teacher room 5 gives 5.
     */
    private int getRelationId(ILiveConfig config) {
        EduLog.i(TAG, "getRelationId isK12:%s, groupRoomId:%s, teacherRoomId:%s abstractId:%s", config.isK12(), config.getGroupRoomID(), config.getTeacherVideoRoomId(), config.getAbstractId());
        if (config.isK12()) {
            if (config.getGroupRoomID() != 0) {
                return config.getGroupRoomID();
            } else {
                return config.getTeacherVideoRoomId();
            }
        }
        return config.getAbstractId();
    }

    /**
     * False before init, because liveConfig is still null, so routing before init follows the
     * non-group paths.
     */
    final boolean isGroupRoom() {
        return liveConfig != null && liveConfig.getGroupRoomID() != 0;
    }

    @Override
    public void onGLContextCreated() {
        EduLog.d(TAG, "onGLContextCreated ");
        if (localVideoProcessCallback == null) {
            return;
        }
        localVideoProcessCallback.onGLContextCreated();
    }

    @Override
    public int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame trtcVideoFrame, TRTCCloudDef.TRTCVideoFrame trtcVideoFrame1) {
        // Always returns 0. The single frame holder is overwritten on every frame, so the callback
        // must not keep it past the call.
        if (localVideoProcessCallback == null) {
            return  0;
        }

        localVideoProcessFrame.a = trtcVideoFrame;
        localVideoProcessFrame.b = trtcVideoFrame1;
        localVideoProcessCallback.onProcessVideoFrame(localVideoProcessFrame);
        return 0;
    }

    @Override
    public void onGLContextDestory() {
        EduLog.d(TAG, "onGLContextDestory ");
        if (localVideoProcessCallback == null) {
            return;
        }
        localVideoProcessCallback.onGLContextDestory();
    }

    /**
     * Falls back to "0" when there is no live config, which snapshotVideo treats like an empty id.
     */
    final String getUin() {
        String uin = "0";
        if (liveConfig == null) {
            EduLog.e(TAG, "getUin but mLiveConfig == null");
            return uin;
        } else {
            uin = liveConfig.getUin();
        }
        return uin;
    }
}
