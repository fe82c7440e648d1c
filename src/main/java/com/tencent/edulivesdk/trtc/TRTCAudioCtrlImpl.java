/*
 * Audio control over one TRTCCloud: it opens or closes the mic by switching room role through the
 * context's IRoomMultiCtrl, starts or stops local capture directly, answers volume queries from
 * the latest volume list, and shares one audio-frame listener between local and remote preview
 * callbacks. The constructor registers this object as the context's audio callback, so onMicReady
 * and onMicError complete the pending micCallback once and clear it, and onUserVoiceVolume
 * replaces the cached list. The mic state flag and micCallback are plain fields shared by these
 * paths.
 */
package com.tencent.edulivesdk.trtc;

import android.text.TextUtils;

import com.tencent.edu.utils.AssertUtils;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IAudioCtrl;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.adapt.IRoomMultiCtrl;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;

public class TRTCAudioCtrlImpl implements IAudioCtrl, TRTCAudioCallback {
    private static final String TAG = "EduLive.TRtcAudioCtrlImpl";

    /**
     * Replaced on each onUserVoiceVolume, null until the first report; lookups return b of the
     * first entry whose a matches.
     */
    private ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumeInfos;
    /**
     * Set only by enableMic; role changes through changeRoleAndEnableMic leave it unchanged.
     */
    private boolean micStarted;
    /**
     * A newer request overwrites a pending callback without calling it.
     */
    private IEduLive.IAVCallback micCallback;

    private TRTCCloud trtcCloud;
    private TRTCContext trtcContext;

    IAudioPreviewCallback localAudioPreviewCallback;
    IAudioPreviewCallback remoteAudioPreviewCallback;
    AudioFrame remoteAudioFrame;
    AudioFrame localAudioFrame;

    /**
     * The shared frame listener stays installed while either flag is true.
     */
    boolean localAudioRegistered = false;
    boolean remoteAudioRegistered = false;

    /**
     * Makes install and removal happen once each, however many callbacks register.
     */
    private boolean audioFrameListenerSet = false;


    public TRTCAudioCtrlImpl(TRTCContext context, TRTCCloud cloud) {
        trtcContext = context;
        trtcCloud = cloud;
        trtcContext.setTRTCAudioCallback(this);
    }

    @Override
    public void changeRoleAndEnableMic(boolean open, IEduLive.IAVCallback cb) {
        AssertUtils.assertOnUiThread();

        // cb is kept for the ready/error events and is also passed to the role-change callback.
        micCallback = cb;

        if (open) {
            openMicInternal(cb);
        } else {
            closeMicInternal(cb);
        }
    }

    @Override
    public void enableRemoteAudio(boolean flag) {
        EduLog.w(TAG, "enableRemoteAudio trtc mute  %s", flag ? "恢复" : "暂停");
        // The mute flag is the inverse: enableRemoteAudio(true) calls muteAllRemoteAudio(false).
        trtcCloud.muteAllRemoteAudio(!flag);
    }


    private void openMicInternal(final IEduLive.IAVCallback cb) {
        IRoomMultiCtrl roomMultiCtrl = trtcContext.getRoomMultiCtrl();
        // Without a room controller the request completes with -2 at once and no role change is
        // attempted.
        if (roomMultiCtrl == null) {
            EduLog.e(TAG, "openMicInternal : roomMultiCtrl is null");
            if (cb != null) {
                cb.onComplete(-2, "openMicInternal roomMultiCtrl == null fail");
            }
            return;
        }

        roomMultiCtrl.changeRoleToSpeaker(trtcContext.getLiveConfig(), new OpenMicCallback(this, cb));
    }

    private void closeMicInternal(final IEduLive.IAVCallback cb) {
        IRoomMultiCtrl roomMultiCtrl = trtcContext.getRoomMultiCtrl();
        if (roomMultiCtrl == null) {
            EduLog.w(TAG, "closeMicInternal : roomMultiCtrl is null");
            if (cb != null) {
                cb.onComplete(-2, "closeMicInternal : roomMultiCtrl is null");
            }
            return;
        }

        roomMultiCtrl.changeRoleToAudience(trtcContext.getLiveConfig(), new CloseMicCallback(this, cb));
    }

    @Override
    public void enableSpeaker(boolean open) {
    }

    @Override
    public void enableAudioVolumeEvaluation(final int interval) {
        trtcCloud.enableAudioVolumeEvaluation(interval);
    }

    @Override
    public void enableMic(boolean open, IEduLive.IAVCallback cb) {
        if (open) {
            // A repeated open reports 0 without restarting capture or replacing micCallback.
            if (micStarted) {
                if (cb != null) {
                    cb.onComplete(0, "enableMic current has start");
                }
                return;
            }
            micCallback = cb;
            micStarted = true;

            EduLog.w(TAG, "trtc enableMic startLocalAudio");
            trtcCloud.startLocalAudio(2);
        } else {
            EduLog.w(TAG, "trtc enableMic stopLocalAudio");
            // Close stops capture and reports 0 at once, even if capture was never started.
            trtcCloud.stopLocalAudio();
            micStarted = false;
            if (cb != null) {
                cb.onComplete(0, "enableMic stopLocalAudio success");
            }
        }
    }

    @Override
    public int getMicState() {
        return 0;
    }

    @Override
    public int getDynamicVolume() {
        int nRet = 0;

        // Returns 0 when there is no config, an empty uin, no volume list yet, or no entry whose a
        // equals the uin.
        if (null == trtcContext || trtcContext.getLiveConfig() == null ||
                TextUtils.isEmpty(trtcContext.getLiveConfig().getUin()) || null == volumeInfos) {
            return nRet;
        }

        for (TRTCCloudDef.TRTCVolumeInfo info : volumeInfos) {
            if (trtcContext.getLiveConfig().getUin().equals(info.a)) {
                nRet = info.b;
                break;
            }
        }
        return nRet;
    }

    @Override
    public int getDynamicVolumeById(String identifier) {
        int nRet = 0;

        // Same lookup as getDynamicVolume but keyed by the given identifier; an empty identifier
        // gives 0.
        if (null == trtcContext || null == volumeInfos || TextUtils.isEmpty(identifier)) {
            return nRet;
        }

        for (TRTCCloudDef.TRTCVolumeInfo info : volumeInfos) {
            if (identifier.equals(info.a)) {
                nRet = info.b;
                break;
            }
        }
        return nRet;
    }

    @Override
    public void registerLocalAudioPreviewCallback(IAudioPreviewCallback cb) {
        // The frame object is created once and reused by later registrations.
        if (null == localAudioFrame) {
            localAudioFrame = new AudioFrame();
        }
        localAudioPreviewCallback = cb;
        localAudioRegistered = true;
        registerAudioFrameListener();
    }

    @Override
    public void registerRemoteAudioPreviewCallback(IAudioPreviewCallback cb) {
        if (null == remoteAudioFrame) {
            remoteAudioFrame = new AudioFrame();
        }
        remoteAudioPreviewCallback = cb;
        remoteAudioRegistered = true;
        registerAudioFrameListener();
    }

    private void registerAudioFrameListener() {
        if (audioFrameListenerSet) {
            return;
        }
        audioFrameListenerSet = true;
        // One LocalAudioFrameListener bound to this object serves both local and remote
        // registrations.
        trtcCloud.setAudioFrameListener(new LocalAudioFrameListener(this));
    }

    private void unregisterAudioFrameListener() {
        if (!audioFrameListenerSet) {
            return;
        }
        audioFrameListenerSet = false;
        trtcCloud.setAudioFrameListener(null);
    }


    @Override
    public void unRegisterLocalAudioDataCallback() {
        // The listener is shared, so it is removed only when no remote callback is registered.
        if (!remoteAudioRegistered) {
            unregisterAudioFrameListener();
        }
        localAudioPreviewCallback = null;
        localAudioRegistered = false;
        EduLog.d(TAG, "unRegistLocalAudioDataCallback");
    }

    @Override
    public void unRegisterRemoteAudioDataCallback() {
        // The listener is shared, so it is removed only when no local callback is registered.
        if (!localAudioRegistered) {
            // e.g. with both registered, unregistering local keeps the listener; unregistering
            // remote afterwards sees local false and removes it.
            unregisterAudioFrameListener();
        }
        remoteAudioPreviewCallback = null;
        remoteAudioRegistered = false;
        EduLog.d(TAG, "unRegisterRemoteAudioDataCallback");
    }


    /**
     * Stops capture only; flags, callbacks and the frame listener are left as they are.
     */
    public void destroy() {
        if (null != trtcCloud) {
            trtcCloud.stopLocalAudio();
        }
    }

    @Override
    public void onMicReady() {
        EduLog.w(TAG, "onMicDidReady");
        if (micCallback != null) {
            // Cleared after the call, so a later event cannot complete the same request twice.
            micCallback.onComplete(0, "onMicDidReady");
            micCallback = null;
        }
    }

    @Override
    public void onMicError(int errCode, String errMsg) {
        EduLog.w(TAG, "onMicError : errorCode = %d, errorMsg = %s", errCode, errMsg);
        // This code returns before the callback is touched, so micCallback stays pending for a
        // later ready or error event.
        if (errCode == TRTCErrorCode.MicErrorCode.MIC_ERROR_1320) { // 屏蔽1320错误
            return;
        }

        if (micCallback != null) {
            micCallback.onComplete(errCode, errMsg);
            micCallback = null;
        }
    }

    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        // Stores the list as given; totalVolume is not kept.
        this.volumeInfos = userVolumes;
    }

}
