/*
 * Receives callbacks from the student TRTC cloud and turns them into updates on the shared
 * TRTCContext: room state and the roomEntered flag, per-user maps, first-frame notices to the
 * video view manager, device-ready calls, and events through the context's event listener.
 * onEnterRoom and onExitRoom drive the context's EduContextState, and onExitRoom may call
 * enterRoom again. onStatistics keeps running stuck figures in this object, and onExitRoom reports
 * them as two StuckReport events. Most other callbacks only log or do nothing.
 */
package com.tencent.edulivesdk.trtc;

import android.os.Bundle;
import android.util.Log;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.edulivesdk.base.TRtcUtil;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.edulivesdk.internal.EduContextState;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;

class StudentCloudListener extends TRTCCloudListener {
    final TRTCContext trtcContext;
    int mainStuckCount = 0; // 主流卡顿次数
    long mainStuckTime = 0; // 主流卡顿时间
    long lastStuckCheck = 0;
    int subStuckCount = 0; // 辅流卡顿次数
    long subStuckTime = 0; // 辅流卡顿时间
    long lastReportTime = 0;

    StudentCloudListener(TRTCContext trtcContext) {
        this.trtcContext = trtcContext;
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        EduLog.e("EduLive.TRtcContext", "studentTRTCCloud onError : errCode = " + errCode + ", errMsg = " + errMsg);
        // Errors are handed to the context's processTRTCError after logging, whereas warnings
        // below are only logged.
        trtcContext.processTRTCError(errCode, errMsg);
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        EduLog.w("EduLive.TRtcContext", "studentTRTCCloud onWarning : warningCode = " + warningCode + ", warningMsg = " + warningMsg);
    }

    @Override
    public void onEnterRoom(long result) {
        EduLog.w("EduLive.TRtcContext", "studentTRTCCloud onEnterRoom : result = " + result);
        // An enter result that arrives after exit has begun is dropped, so a late callback cannot
        // mark a left room as entered again.
        if (trtcContext.state == EduContextState.RoomExiting || trtcContext.state == EduContextState.RoomExited) {
            EduLog.e("EduLive.TRtcContext", "studentTRTCCloud onEnterRoom, but room has exited, abandon it, cur AVStatus:" + trtcContext.state.ordinal());
            return;
        }
        // Only a positive result counts as entered; zero or a negative value leaves the flag and
        // state untouched here.
        if (result > 0) {
            trtcContext.roomEntered = true;
            // The SEI payload type is set on the student cloud before the state flips and
            // RoomCreated is sent with the teacher video room id.
            setSeiPayloadType();
            trtcContext.state = EduContextState.RoomEntered;
            trtcContext.eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomCreated, trtcContext.liveConfig.getTeacherVideoRoomId());
        }
    }

    private void setSeiPayloadType() {
        // A fixed JSON command for the experimental API; studentCloud is used without a null
        // check, so it must still exist when onEnterRoom runs.
        String param = "{\"api\":\"setSEIPayloadType\",\"params\":{\"payloadType\":243}}";
        trtcContext.studentCloud.callExperimentalAPI(param);
    }

    @Override
    public void onExitRoom(int reason) {
        EduLog.w("EduLive.TRtcContext", "studentTRTCCloud onExitRoom : reason = " + reason);
        // The listener is detached before the group-room check, so even an ignored exit stops
        // further callbacks from reaching this object.
        if (trtcContext.studentCloud != null) {
            trtcContext.studentCloud.setListener(null);
        }

        if (trtcContext.isGroupRoom()) {
            EduLog.i("EduLive.TRtcContext", "is six group, ignore studentTRTCCloud onExitRoom");
            return;
        }

        // roomEntered and state are updated before any re-entry or event, so everything that
        // follows sees the room as exited.
        trtcContext.roomEntered = false;
        trtcContext.state = EduContextState.RoomExited;
        if (trtcContext.unusedFlag) { // 需要再次进入房间
            EduLog.w("EduLive.TRtcContext", "studentTRTCCloud exit room custom, mNeedEnterRoomAgain");
            // The flag is cleared before enterRoom, so unless something sets it again, the next
            // exit takes the close path instead of re-entering.
            trtcContext.unusedFlag = false;
            trtcContext.enterRoom();
        } else {
            if (trtcContext.eventListener != null) {
                trtcContext.eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomClosed, null);
                // RoomClosed comes first, then the sub-stream stuck figures, then the main-stream
                // ones, each tagged with the local uin and fillMode; nothing is sent when
                // eventListener is null.
                trtcContext.eventListener.notifyEvent(IEduLiveEvent.EvtType.StuckReport, new EduLiveEvent.StuckReportEvent(trtcContext.getUin(), trtcContext.fillMode, subStuckCount, subStuckTime));
                trtcContext.eventListener.notifyEvent(IEduLiveEvent.EvtType.StuckReport, new EduLiveEvent.StuckReportEvent(trtcContext.getUin(), trtcContext.fillMode, mainStuckCount, mainStuckTime));
                Log.i("EduLive.TRtcContext", "mStudentTRTCCloud____report stuckTime:::" + mainStuckTime + ", " + subStuckTime);
            }
        }
    }

    @Override
    public void onSwitchRole(int errCode, String errMsg) {
        EduLog.w("EduLive.TRtcContext", "studentTRTCCloud onSwitchRole : errCode = " + errCode + ", errMsg = " + errMsg);
        // Role-switch results go to roomMultiCtrl when one is set; otherwise they are only logged.
        if (trtcContext.roomMultiCtrl != null) {
            trtcContext.roomMultiCtrl.onSwitchRole(errCode, errMsg);
        }
    }

    @Override
    public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
        EduLog.i("EduLive.TRtcContext", "studentTRTCCloud onConnectOtherRoom, uid:%s code:%s msg:%s", userId, errCode, errMsg);
    }

    @Override
    public void onDisConnectOtherRoom(int errCode, String errMsg) {
        EduLog.i("EduLive.TRtcContext", "studentTRTCCloud onDisConnectOtherRoom, code:%s msg:%s", errCode, errMsg);
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        EduLog.i("EduLive.TRtcContext", "studentTRTCCloud onRemoteUserEnterRoom, uid:%s", userId);
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        EduLog.i("EduLive.TRtcContext", "studentTRTCCloud onRemoteUserLeaveRoom, uid:%s reason:%s", userId, reason);
        // The leaving user is removed from both maps, and each removal is skipped when its map is
        // null.
        if (trtcContext.videoStateMap != null) {
            trtcContext.videoStateMap.remove(userId);
        }
        if (trtcContext.remoteViewMap != null) {
            trtcContext.remoteViewMap.remove(userId);
        }
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        EduLog.w("EduLive.TRtcContext", "studentTRTCCloud onUserVideoAvailable : userId = " + userId + ", available = " + available);
        EduLiveEvent.VideoStateChanged videoStateChanged = new EduLiveEvent.VideoStateChanged();
        // updateVideoState gets 1 here and 2 in onUserSubStreamAvailable. The single returned
        // entry is sent as a one-item VideoStateChanged event, both when video becomes available
        // and when it goes away.
        EduLiveEvent.VideoStateChanged.VideoStateInfo info = trtcContext.updateVideoState(userId, available, 1);
        videoStateChanged.videoStates.add(info);
        trtcContext.eventListener.notifyEvent(IEduLiveEvent.EvtType.VideoStateChanged, videoStateChanged);
    }

    @Override
    public void onUserSubStreamAvailable(String userId, boolean available) {
        EduLog.w("EduLive.TRtcContext", "studentTRTCCloud onUserSubStreamAvailable : userId = " + userId + ", available = " + available);
        EduLiveEvent.VideoStateChanged videoStateChanged = new EduLiveEvent.VideoStateChanged();
        EduLiveEvent.VideoStateChanged.VideoStateInfo info = trtcContext.updateVideoState(userId, available, 2);
        videoStateChanged.videoStates.add(info);
        trtcContext.eventListener.notifyEvent(IEduLiveEvent.EvtType.VideoStateChanged, videoStateChanged);
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        EduLog.w("EduLive.TRtcContext", "studentTRTCCloud onUserAudioAvailable, "
                + "userId = " + userId + ", available:" + available);
    }

    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        // A null userId is replaced by the local uin before the stream type is converted and the
        // view manager is told about the first frame.
        if (userId == null) {
            userId = trtcContext.getUin();
        }
        int eduStreamType = TRtcUtil.changeTRtcVideoType2Edu(streamType);
        EduLog.w("EduLive.TRtcContext", "studentTRTCCloud onFirstVideoFrame : "
                + "userId = " + userId + ", streamType = " + streamType + ", eduSrcType = " + eduStreamType);
        if (trtcContext.videoViewMgr != null) {
            trtcContext.videoViewMgr.onFirstFrame(userId, eduStreamType);
        } else {
            EduLog.w("EduLive.TRtcContext", "studentTRTCCloud onFirstVideoFrame : mTRtcVideoViewMgr is null");
        }
    }

    @Override
    public void onFirstAudioFrame(String userId) {
        EduLog.i("EduLive.TRtcContext", "studentTRTCCloud onFirstAudioFrame, uid:%s", userId);
    }

    @Override
    public void onSendFirstLocalVideoFrame(int streamType) {
        EduLog.i("EduLive.TRtcContext", "studentTRTCCloud onSendFirstLocalVideoFrame, streamType:%s", streamType);
    }

    @Override
    public void onSendFirstLocalAudioFrame() {
        EduLog.i("EduLive.TRtcContext", "studentTRTCCloud onSendFirstLocalAudioFrame");
    }

    @Override
    public void onLocalRecordBegin(int errCode, String storagePath) {
        EduLog.i("EduLive.TRtcContext", "studentTRTCCloud onLocalRecordBegin, code:%s msg:%s", errCode, storagePath);
    }

    @Override
    public void onLocalRecording(long duration, String storagePath) {
        EduLog.i("EduLive.TRtcContext", "studentTRTCCloud onLocalRecording, code:%s msg:%s", duration, storagePath);
    }

    @Override
    public void onLocalRecordComplete(int errCode, String storagePath) {
        EduLog.i("EduLive.TRtcContext", "studentTRTCCloud onLocalRecordComplete, code:%s msg:%s", errCode, storagePath);
    }

    @Override
    public void onStatistics(TRTCStatistics statis) {
        // Sum for setRecvKBps: each local entry adds (f + d) / 8 and each remote entry adds (h +
        // f) / 8, and the total is halved with integer division. Example: one local entry with 800
        // and 200 gives 125, one remote entry with 400 and 400 gives 100, so 225 / 2 sets 112.
        int totalKbps = 0;
        for (TRTCStatistics.TRTCLocalStatistics statistics : statis.h) {
            totalKbps += (statistics.f + statistics.d) / 8;
        }
        for (TRTCStatistics.TRTCRemoteStatistics statistics : statis.i) {
            totalKbps += (statistics.h + statistics.f) / 8;
        }
        EduLiveManager.getInstance().setRecvKBps(totalKbps / 2);

        int uidMainCount = 0;
        int uidSubCount = 0;
        float subCount = 0.0F;
        float mainVideoDelay = 0.0F;
        for (TRTCStatistics.TRTCRemoteStatistics statistics : statis.i) {
            // Remote entries whose o equals 2 count toward the sub-stream figures, and all others
            // toward the main stream.
            if (statistics.o != 2) {
                uidMainCount++;
                float mainVideoDelayTmp = statistics.m;
                mainVideoDelay += mainVideoDelayTmp;
            } else {
                uidSubCount++;
                float subCountTmp = statistics.m;
                subCount += subCountTmp;
            }
        }
        // The counts accumulate across calls, growing by two per matching entry each time, while
        // the times are overwritten with this call's sum divided by 1000 and truncated. Example:
        // main entries with 1500 and 700 set mainStuckTime to 2 and add 4 to mainStuckCount.
        mainStuckCount += uidMainCount * 2;
        subStuckCount += uidSubCount * 2;
        mainStuckTime = (int) (mainVideoDelay / 1000);
        subStuckTime = (int) (subCount / 1000);
    }

    /**
     * Left empty, so network quality, SEI, volume and audio effect callbacks are dropped.
     */
    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {

    }

    @Override
    public void onRecvSEIMsg(String userId, byte[] data) {

    }

    @Override
    public void onConnectionLost() {
        // Connection loss, retry and recovery are only logged; room state and flags do not change
        // on them.
        EduLog.w("EduLive.TRtcContext", "studentTRTCCloud onConnectionLost");
    }

    @Override
    public void onTryToReconnect() {
        EduLog.w("EduLive.TRtcContext", "studentTRTCCloud onTryToReconnect");
    }

    @Override
    public void onConnectionRecovery() {
        EduLog.w("EduLive.TRtcContext", "studentTRTCCloud onConnectionRecovery");
    }

    @Override
    public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult trtcSpeedTestResult, int finishedCount, int totalCount) {
        EduLog.w("EduLive.TRtcContext", "studentTRTCCloud onSpeedTest");
    }

    @Override
    public void onCameraDidReady() {
        EduLog.w("EduLive.TRtcContext", "studentTRTCCloud onCameraDidReady");
        // Camera readiness, and mic readiness below, are forwarded only when the matching context
        // callback is set; otherwise a warning is logged.
        if (trtcContext.videoCallback != null) {
            trtcContext.videoCallback.onCameraReady();
        } else {
            EduLog.w("EduLive.TRtcContext", "onCameraDidReady mTRTCVideoCallback == null");
        }
    }

    @Override
    public void onMicDidReady() {
        EduLog.w("EduLive.TRtcContext", "studentTRTCCloud onMicDidReady");
        if (trtcContext.audioCallback != null) {
            trtcContext.audioCallback.onMicReady();
        } else {
            EduLog.w("EduLive.TRtcContext", "onMicDidReady mTRTCAudioCallback == null");
        }
    }

    @Override
    public void onAudioRouteChanged(int newRoute, int oldRoute) {
        EduLog.w("EduLive.TRtcContext", "studentTRTCCloud onAudioRouteChanged new:%d old:%d", newRoute, oldRoute);
    }

    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {

    }

    @Override
    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
        EduLog.i("EduLive.TRtcContext", "studentTRTCCloud onRecvCustomCmdMsg");
    }

    @Override
    public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
        EduLog.i("EduLive.TRtcContext", "studentTRTCCloud onMissCustomCmdMsg");
    }

    @Override
    public void onStartPublishing(int errCode, String errMsg) {
        EduLog.i("EduLive.TRtcContext", "studentTRTCCloud onStartPublishing err:%s, msg:%s", errCode, errMsg);
    }

    @Override
    public void onStopPublishing(int errCode, String errMsg) {
        EduLog.i("EduLive.TRtcContext", "studentTRTCCloud onStopPublishing, err:%s msg:%s", errCode, errMsg);
    }

    @Override
    public void onStartPublishCDNStream(int errCode, String errMsg) {
        EduLog.i("EduLive.TRtcContext", "studentTRTCCloud onStartPublishCDNStream, err:%s msg:%s", errCode, errMsg);
    }

    @Override
    public void onStopPublishCDNStream(int errCode, String errMsg) {
        EduLog.i("EduLive.TRtcContext", "studentTRTCCloud onStopPublishCDNStream, err:%s msg:%s", errCode, errMsg);
    }

    @Override
    public void onSetMixTranscodingConfig(int errCode, String errMsg) {
        EduLog.i("EduLive.TRtcContext", "studentTRTCCloud onSetMixTranscodingConfig, err:%s msg:%s", errCode, errMsg);
    }

    @Override
    public void onScreenCaptureStarted() {
        EduLog.i("EduLive.TRtcContext", "studentTRTCCloud onScreenCaptureStarted");
    }

    @Override
    public void onScreenCapturePaused() {
        EduLog.i("EduLive.TRtcContext", "studentTRTCCloud onScreenCapturePaused");
    }

    @Override
    public void onScreenCaptureResumed() {
        EduLog.i("EduLive.TRtcContext", "studentTRTCCloud onScreenCaptureResumed");
    }

    @Override
    public void onScreenCaptureStopped(int reason) {
        EduLog.i("EduLive.TRtcContext", "studentTRTCCloud onScreenCaptureStopped, reason:%d", reason);
    }

    @Override
    @Deprecated
    public void onAudioEffectFinished(int effectId, int code) {

    }
}
