/*
 * Receives events from the teacher-side RTC engine and turns them into changes on the shared
 * TRTCContext and into events for its listener. A room entry marks the context entered and
 * announces room creation, unless the room is a group room or is already exiting. A room exit
 * clears the config and the engine listener, then either enters again when unusedFlag is set or
 * reports the room closed along with stuck statistics. Media-availability events update per-user
 * video state, and statistics feed the quality objects and stuck counters. Device, volume and
 * screen-capture events go to the context's callbacks, and most other events are only logged.
 */
package com.tencent.edulivesdk.trtc;

import android.os.Bundle;
import android.util.Log;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.edulivesdk.adapt.AVQuality;
import com.tencent.edulivesdk.adapt.AVQualityStatistics;
import com.tencent.edulivesdk.base.TRtcUtil;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.edulivesdk.internal.EduContextState;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;

class TeacherCloudListener extends TRTCCloudListener {
    private static final String TAG = "EduLive.TRtcContext";

    final TRTCContext context;
    TeacherCloudListener(TRTCContext context) {
        this.context = context;
    }

    /**
     * Stuck figures per stream kind: main covers remote entries whose type field is not 2, sub
     * covers type 2. Counts grow on each onStatistics call and are reset in onEnterRoom. The time
     * fields hold only the latest call's value.
     */
    int mainStuckCount = 0;
    long mainStuckTime = 0;
    long lastStuckTime = 0;
    int subStuckCount = 0;
    long subStuckTime = 0;
    long lastSubStuckTime = 0;

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        EduLog.e(TAG, "teacherTRTCCloud onError : errCode = " + errCode + ", errMsg = " + errMsg);
        context.processTRTCError(errCode, errMsg);
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        EduLog.w(TAG, "teacherTRTCCloud onWarning : warningCode = " + warningCode + ", warningMsg = " + warningMsg);
    }

    @Override
    public void onEnterRoom(long result) {
        // Counts are reset before the group-room and exit checks, so they restart even when this
        // entry is then ignored.
        mainStuckCount = 0;
        subStuckCount = 0;
        EduLog.w(TAG, "teacherTRTCCloud onEnterRoom : result = " + result);
        // Group rooms return here without changing state or sending RoomCreated.
        if(context.isGroupRoom()) {
            EduLog.i(TAG, "teacherTRTCCloud onEnterRoom : is six group, did not notify room created");
            return;
        }
        // An entry result that arrives after exit has begun is dropped, so the state never moves
        // back from RoomExiting or RoomExited to RoomEntered.
        if (context.state == EduContextState.RoomExiting || context.state == EduContextState.RoomExited) {
            EduLog.e(TAG, "teacherTRTCCloud onEnterRoom, but room has exited, abandon it, cur AVStatus:" +
                    context.state.ordinal());
            return;
        }

        // Only a positive result counts as a successful entry; zero or a negative value leaves the
        // flags and state untouched here.
        if (result > 0) {
            context.roomEntered = true;

            // The payload type is set on each successful entry, before RoomCreated is announced.
            setSeiPayloadType();
            context.state = EduContextState.RoomEntered;
            context.eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomCreated, context.liveConfig.getTeacherVideoRoomId());
        }
    }

    private void setSeiPayloadType() {
        // Fixed experimental API request that sets the SEI payload type to 243 on the teacher
        // engine.
        context.teacherCloud.callExperimentalAPI("{\"api\":\"setSEIPayloadType\",\"params\":{\"payloadType\":243}}");
    }

    @Override
    public void onSwitchRoom(int errCode, String errMsg) {
        EduLog.w(TAG, "teacherTRTCCloud onSwitchRoom : errCode = " + errCode + ", errMsg = " + errMsg);
        context.onSwitchRoomResult(errCode, errMsg);
    }

    @Override
    public void onExitRoom(int reason) {
        EduLog.w(TAG, "teacherTRTCCloud onExitRoom : reason = " + reason);
        // Clears the entered flag and config, then detaches the engine listener so no further
        // callbacks reach this object.
        context.roomEntered = false;
        context.liveConfig = null;
        if (context.teacherCloud != null) {
            context.teacherCloud.setListener(null);
        }
        context.state = EduContextState.RoomExited;

        // unusedFlag asks for one re-entry; it is cleared before enterRoom, so the next exit goes
        // down the normal close path.
        if (context.unusedFlag) {
            EduLog.w(TAG, "teacherTRTCCloud exit room custom, mNeedEnterRoomAgain");
            context.unusedFlag = false;

            context.enterRoom();
        } else {
            // Sends RoomClosed, then two StuckReport events: the sub stream first and the main
            // stream second, each with its accumulated count and latest stuck time.
            if (context.eventListener != null) {
                context.eventListener.notifyEvent(IEduLiveEvent.EvtType.RoomClosed, null);
                context.eventListener.notifyEvent(IEduLiveEvent.EvtType.StuckReport,
                        new EduLiveEvent.StuckReportEvent(context.getUin(), context.fillMode, subStuckCount, subStuckTime));
                context.eventListener.notifyEvent(IEduLiveEvent.EvtType.StuckReport,
                        new EduLiveEvent.StuckReportEvent(context.getUin(), context.fillMode, mainStuckCount, mainStuckTime));
                Log.i(TAG, "mTeacherTRTCCloud____report stuckTime:::" + mainStuckTime + ", " + subStuckTime);
            }
        }
    }

    @Override
    public void onSwitchRole(int errCode, String errMsg) {
        EduLog.w(TAG, "teacherTRTCCloud onSwitchRole : errCode = " + errCode + ", errMsg = " + errMsg);
        // Passes the engine's role-switch result to the room controller's onSwitchRole, when a
        // controller is set, so it can settle its speaker flag and answer its caller.
        if (context.roomMultiCtrl != null) {
            context.roomMultiCtrl.onSwitchRole(errCode, errMsg);
        }
    }

    @Override
    public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
        EduLog.i(TAG, "teacherTRTCCloud onConnectOtherRoom, uid:%s code:%s msg:%s", userId, errCode, errMsg);
    }

    @Override
    public void onDisConnectOtherRoom(int errCode, String errMsg) {
        EduLog.i(TAG, "teacherTRTCCloud onDisConnectOtherRoom, code:%s msg:%s", errCode, errMsg);
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        EduLog.i(TAG, "teacherTRTCCloud onRemoteUserEnterRoom, uid:%s", userId);
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        EduLog.i(TAG, "teacherTRTCCloud onRemoteUserLeaveRoom, uid:%s reason:%s", userId, reason);
        // Removes the departed user from the video-state and remote-view maps; a null map is
        // skipped.
        if (context.videoStateMap != null) {
            context.videoStateMap.remove(userId);
        }
        if (context.remoteViewMap != null) {
            context.remoteViewMap.remove(userId);
        }
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        EduLog.w(TAG, "teacherTRTCCloud onUserVideoAvailable : userId = " + userId + ", available = " + available);

        EduLiveEvent.VideoStateChanged videoStateChanged = new EduLiveEvent.VideoStateChanged();
        // 1: 摄像头画面
        EduLiveEvent.VideoStateChanged.VideoStateInfo info = context.updateVideoState(userId, available, 1);
        videoStateChanged.videoStates.add(info);

        context.eventListener.notifyEvent(IEduLiveEvent.EvtType.VideoStateChanged, videoStateChanged);
    }

    @Override
    public void onUserSubStreamAvailable(String userId, boolean available) {
        EduLog.w(TAG, "teacherTRTCCloud onUserSubStreamAvailable : userId = " + userId + ", available = " + available);

        EduLiveEvent.VideoStateChanged videoStateChanged = new EduLiveEvent.VideoStateChanged();
        // 2: 辅路画面
        EduLiveEvent.VideoStateChanged.VideoStateInfo info = context.updateVideoState(userId, available, 2);
        videoStateChanged.videoStates.add(info);

        context.eventListener.notifyEvent(IEduLiveEvent.EvtType.VideoStateChanged, videoStateChanged);
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        EduLog.w(TAG, "teacherTRTCCloud onUserAudioAvailable, userId = " + userId + ", available:" + available);

        EduLiveEvent.VideoStateChanged videoStateChanged = new EduLiveEvent.VideoStateChanged();
        // 101: 音频
        EduLiveEvent.VideoStateChanged.VideoStateInfo info = context.updateVideoState(userId, available, 101);
        videoStateChanged.videoStates.add(info);

        context.eventListener.notifyEvent(IEduLiveEvent.EvtType.VideoStateChanged, videoStateChanged);
    }

    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        // A null user id is reported under the context's own uin.
        if (userId == null) {
            userId = context.getUin();
        }
        // The engine's stream type is converted to the edu source type before the view manager is
        // told about the first frame.
        int eduSrcType = TRtcUtil.changeTRtcVideoType2Edu(streamType);

        EduLog.w(TAG, "teacherTRTCCloud onFirstVideoFrame : userId = " + userId + ", streamType = " + streamType
                + ", eduSrcType = " + eduSrcType);
        if (context.videoViewMgr != null) {
            context.videoViewMgr.onFirstFrame(userId, eduSrcType);
        } else {
            EduLog.w(TAG, "teacherTRTCCloud onFirstVideoFrame : mTRtcVideoViewMgr is null");
        }
    }

    @Override
    public void onFirstAudioFrame(String userId) {
        EduLog.i(TAG, "teacherTRTCCloud onFirstAudioFrame, uid:%s", userId);
    }

    @Override
    public void onSendFirstLocalVideoFrame(int streamType) {
        EduLog.i(TAG, "teacherTRTCCloud onSendFirstLocalVideoFrame, streamType:%s", streamType);
    }

    @Override
    public void onSendFirstLocalAudioFrame() {
        EduLog.i(TAG, "teacherTRTCCloud onSendFirstLocalAudioFrame");
    }

    @Override
    public void onRecvSEIMsg(String userId, byte[] data) {

    }

    @Deprecated
    @Override
    public void onUserEnter(String userId) {
        EduLog.i(TAG, "teacherTRTCCloud onUserEnter userId %s", userId);
    }

    @Deprecated
    @Override
    public void onUserExit(String userId, int reason) {
        EduLog.i(TAG, "teacherTRTCCloud onUserExit userId %s reason %s", userId, reason);
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        // The quality holder is created on first use and then updated in place on every report.
        if (context.avQuality == null) {
            context.avQuality = new AVQuality();
        }
        context.avQuality.update(trtcQuality, remoteQuality);
    }

    @Override
    public void onStatistics(TRTCStatistics trtcStatistics) {
        // Created on first use like the quality holder, then updated with each statistics report.
        if (context.avQualityStat == null) {
            context.avQualityStat = new AVQualityStatistics();
        }
        context.avQualityStat.updateStat(trtcStatistics);
        int i = 0;
        int netSpeed = 0;
        // Each local entry adds two of its fields divided by 8, using integer division per entry.
        // Example: values 800 and 160 give 120.
        for (TRTCStatistics.TRTCLocalStatistics localStatistics : trtcStatistics.h) {
            netSpeed += (localStatistics.f + localStatistics.d) / 8;
        }
        // Each remote entry adds the sum of two of its fields divided by 8. Example: 1600 and 0
        // give 200, for a total of 320 with the local example.
        for (TRTCStatistics.TRTCRemoteStatistics remoteStatistics : trtcStatistics.i) {
            netSpeed += (remoteStatistics.h + remoteStatistics.f) / 8;
        }
        int j = 0;
        float mainDelay = 0;
        float subDelay = 0;
        // 按主路/辅路(2)分别统计
        for (TRTCStatistics.TRTCRemoteStatistics remoteStatistics : trtcStatistics.i) {
            // Entries whose type field is 2 go to the sub-stream totals; every other type counts
            // as main stream.
            if (remoteStatistics.o != 2) {
                mainDelay += remoteStatistics.m;
                i++;
            } else {
                subDelay += remoteStatistics.m;
                j++;
            }
        }

        // Each remote entry adds 2 to its stream's count on every report. Example: two main
        // entries add 4 to mainStuckCount each time.
        mainStuckCount += i * 2;
        subStuckCount += j * 2;

        // Stuck times are replaced, not accumulated. Example: main values 1500 and 700 sum to
        // 2200, and dividing by 1000 and truncating gives 2.
        mainStuckTime = (int)(mainDelay / 1000);
        subStuckTime = (int)(subDelay / 1000);

        // Half of netSpeed is reported as the receive rate. Example: 320 gives 160.
        EduLiveManager.getInstance().setRecvKBps(netSpeed / 2);
    }

    @Override
    public void onConnectionLost() {
        EduLog.w(TAG, "teacherTRTCCloud onConnectionLost");
    }

    @Override
    public void onTryToReconnect() {
        EduLog.w(TAG, "teacherTRTCCloud onTryToReconnect");
    }

    @Override
    public void onConnectionRecovery() {
        EduLog.w(TAG, "teacherTRTCCloud onConnectionRecovery");
    }

    @Override
    public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult trtcSpeedTestResult, int finishedCount, int totalCount) {
        EduLog.w(TAG, "teacherTRTCCloud onSpeedTest");
    }

    @Override
    public void onCameraDidReady() {
        EduLog.w(TAG, "teacherTRTCCloud onCameraDidReady");
        // Camera readiness reaches the video callback only when one is set; otherwise it is logged
        // and dropped.
        if (context.videoCallback != null) {
            context.videoCallback.onCameraReady();
        } else {
            EduLog.e(TAG, "onCameraDidReady  mTRTCVideoCallback == null");
        }
    }

    @Override
    public void onMicDidReady() {
        EduLog.w(TAG, "teacherTRTCCloud onMicDidReady");
        // Mic readiness reaches the audio callback only when one is set; otherwise it is logged
        // and dropped.
        if (context.audioCallback != null) {
            context.audioCallback.onMicReady();
        } else {
            EduLog.e(TAG, "onMicDidReady mTRTCAudioCallback == null");
        }
    }

    @Override
    @Deprecated
    public void onAudioEffectFinished(int effectId, int code) {

    }

    @Override
    public void onAudioRouteChanged(int newRoute, int oldRoute) {
        EduLog.w(TAG, "teacherTRTCCloud onAudioRouteChanged new:%d old:%d", newRoute, oldRoute);
    }

    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        // Volume updates are forwarded without logging and are dropped when no audio callback is
        // set.
        if (context.audioCallback != null) {
            context.audioCallback.onUserVoiceVolume(userVolumes, totalVolume);
        }
    }

    @Override
    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
        EduLog.i(TAG, "teacherTRTCCloud onRecvCustomCmdMsg");
    }

    @Override
    public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
        EduLog.i(TAG, "teacherTRTCCloud onMissCustomCmdMsg");
    }

    @Override
    public void onLocalRecordBegin(int errCode, String storagePath) {
        EduLog.i(TAG, "teacherTRTCCloud onLocalRecordBegin, code:%s msg:%s", errCode, storagePath);
    }

    @Override
    public void onLocalRecording(long duration, String storagePath) {
        EduLog.i(TAG, "teacherTRTCCloud onLocalRecording, code:%s msg:%s", duration, storagePath);
    }

    @Override
    public void onLocalRecordComplete(int errCode, String storagePath) {
        EduLog.i(TAG, "teacherTRTCCloud onLocalRecordComplete, code:%s msg:%s", errCode, storagePath);
    }

    // ------------ CDN 旁路与云端混流 ----------
    @Override
    public void onStartPublishing(int err, String errMsg) {
        EduLog.i(TAG, "teacherTRTCCloud onStartPublishing err:%s, msg:%s", err, errMsg);
    }

    @Override
    public void onStopPublishing(int err, String errMsg) {
        EduLog.i(TAG, "teacherTRTCCloud onStopPublishing, err:%s msg:%s", err, errMsg);
    }

    @Override
    public void onStartPublishCDNStream(int err, String errMsg) {
        EduLog.i(TAG, "teacherTRTCCloud onStartPublishCDNStream, err:%s msg:%s", err, errMsg);
    }

    @Override
    public void onStopPublishCDNStream(int err, String errMsg) {
        EduLog.i(TAG, "teacherTRTCCloud onStartPublishCDNStream, err:%s msg:%s", err, errMsg);
    }

    @Override
    public void onSetMixTranscodingConfig(int err, String errMsg) {
        EduLog.i(TAG, "teacherTRTCCloud onSetMixTranscodingConfig, err:%s msg:%s", err, errMsg);
    }

    // 屏幕分享 回调
    @Override
    public void onScreenCaptureStarted() {
        EduLog.w(TAG, "teacherTRTCCloud onScreenCaptureStarted");
        // A screen-capture start is forwarded to the video callback; pause and resume below are
        // only logged.
        if (context.videoCallback != null) {
            context.videoCallback.onScreenCaptureStarted();
        } else {
            EduLog.e(TAG, "teacherTRTCCloud onScreenCaptureStarted  mTRTCVideoCallback == null");
        }
    }

    @Override
    public void onScreenCapturePaused() {
        EduLog.i(TAG, "teacherTRTCCloud onScreenCapturePaused");
    }

    @Override
    public void onScreenCaptureResumed() {
        EduLog.i(TAG, "teacherTRTCCloud onScreenCaptureResumed");
    }

    @Override
    public void onScreenCaptureStopped(int reason) {
        EduLog.i(TAG, "teacherTRTCCloud onScreenCaptureStopped, reason:%d", reason);
        // The stop reason is passed through unchanged to the video callback, or only logged when
        // none is set.
        if (context.videoCallback != null) {
            context.videoCallback.onScreenCaptureStopped(reason);
        } else {
            EduLog.e(TAG, "teacherTRTCCloud onScreenCaptureStopped  mTRTCVideoCallback == null");
        }
    }
}
