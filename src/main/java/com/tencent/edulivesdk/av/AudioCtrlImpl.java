/*
 * Adapts the SDK audio controller to the app's IAudioCtrl interface, using the AV context and
 * controller given at construction. Speaker, remote audio, mic, volume and preview calls go
 * straight to the controller. Role changes go through the context's room controller, which is
 * looked up again on each call. Failures found before the SDK is reached are passed to the
 * caller's callback with a negative code. Several methods assert that they run on the UI thread,
 * and each preview registration is undone by the unregister method that uses the same numeric
 * slot.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.edu.utils.AssertUtils;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IAudioCtrl;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.adapt.IRoomMultiCtrl;

public class AudioCtrlImpl implements IAudioCtrl {

    private static final String TAG = "EduLive.AudioCtrlImpl";

    private final IAVContext avContext;
    private final AVAudioCtrl audioCtrl;
    /**
     * Each holder is created on the first matching preview registration and reused by later
     * registrations.
     */
    AudioFrame localAudioFrame;
    AudioFrame remoteAudioFrame;

    public AudioCtrlImpl(IAVContext context, AVAudioCtrl audioCtrl) {
        this.avContext = context;
        this.audioCtrl = audioCtrl;
    }


    @Override
    public void enableSpeaker(boolean enable) {
        EduLog.w(TAG, "enableSpeaker:" + enable);
        // The result goes to EnableSpeakerCallback, which is given this instance; nothing is
        // reported to the caller from here.
        audioCtrl.enableSpeaker(enable, new EnableSpeakerCallback(this));
    }

    @Override
    public void enableRemoteAudio(boolean enable) {
        AssertUtils.assertOnUiThread();
        if (enable) {
            audioCtrl.resumeAudio();
        } else {
            audioCtrl.pauseAudio();
        }
    }

    @Override
    public void changeRoleAndEnableMic(boolean enableMic, IEduLive.IAVCallback callback) {
        AssertUtils.assertOnUiThread();
        if (enableMic) {
            openMicInternal(callback);
        } else {
            closeMicInternal(callback);
        }
    }

    private void openMicInternal(final IEduLive.IAVCallback callback) {
        EduLog.w(TAG, "openMicInternal--");
        final IRoomMultiCtrl roomMultiCtrl = avContext.getRoomMultiCtrl();
        // With no room controller, the callback, if one was given, gets -2 and no role change is
        // attempted.
        if (roomMultiCtrl == null) {
            EduLog.w(TAG, "openMicInternal roomMultiCtrl == null fail");
            if (null != callback) {
                callback.onComplete(-2, "openMicInternal roomMultiCtrl == null fail");
            }
            return;
        }

        // The outcome arrives later through OpenMicRoleCallback, which holds this instance and the
        // caller's callback.
        roomMultiCtrl.changeRoleToSpeaker(avContext.getLiveConfig(), new OpenMicRoleCallback(this,callback) );
    }


    private void closeMicInternal(final IEduLive.IAVCallback callback) {
        EduLog.w(TAG, "closeMicInternal--");
        final IRoomMultiCtrl roomMultiCtrl = avContext.getRoomMultiCtrl();
        if (roomMultiCtrl == null) {
            EduLog.w(TAG, "closeMicInternal roomMultiCtrl == null fail");
            if (null != callback) {
                callback.onComplete(-2, "closeMicInternal roomMultiCtrl == null fail");
            }
            return;
        }

        roomMultiCtrl.changeRoleToAudience(avContext.getLiveConfig(), new CloseMicRoleCallback(this,callback) );
    }

    @Override
    public void enableMic(boolean isEnable, IEduLive.IAVCallback callback) {
        EduLog.i(TAG, "enableMic, isEnable:%s", isEnable);
        // Code -1 covers both a missing controller and the SDK refusing the request, while -2
        // marks a missing room controller in the role-change paths.
        if (audioCtrl == null) {
            EduLog.e(TAG, "enableMic miss context");
            if (null != callback) {
                callback.onComplete(-1, "enableMic miss context");
            }
            return;
        }
        // A false return means the SDK did not take the request, so the callback is told at once.
        // On true, EnableMicCallback reports the result later.
        if (!audioCtrl.enableMic(isEnable, new EnableMicCallback(this,callback))) {
            EduLog.e(TAG, "enableMic fail, ret false");
            if (null != callback) {
                callback.onComplete(-1, "enableMic fail, ret false");
            }
        }
    }

    @Override
    public int getMicState() {
        AssertUtils.assertOnUiThread();
        if (audioCtrl == null) {
            // With no controller this returns 0, the same fallback the volume getters use.
            return 0;
        }
        return audioCtrl.getMicState();
    }

    @Override
    public void enableAudioVolumeEvaluation(int byteParam) {
    }

    @Override
    public int getDynamicVolumeById(String identifier) {
        AssertUtils.assertOnUiThread();
        if (audioCtrl == null) {
            return 0;
        }
        return audioCtrl.getDynamicVolumeById(identifier);
    }

    @Override
    public int getDynamicVolume() {
        AssertUtils.assertOnUiThread();
        if (audioCtrl == null) {
            return 0;
        }
        return audioCtrl.getDynamicVolume();
    }

    @Override
    public void registerLocalAudioPreviewCallback(IAudioPreviewCallback localAudioPreviewCallback) {
        if (audioCtrl == null) {
            EduLog.e(TAG, "registAudioPreviewCallback mAVAudioCtrl == null fail");
            return;
        }
        if (null == localAudioFrame) {
            localAudioFrame = new AudioFrame();
        }

        // Slot 2 must match the slot released by unRegisterLocalAudioDataCallback.
        audioCtrl.registAudioDataCallbackWithByteBuffer(2,
                new LocalAudioDataCallback(this,localAudioPreviewCallback));
    }

    @Override
    public void registerRemoteAudioPreviewCallback(IAudioPreviewCallback localAudioPreviewCallback) {
        if (audioCtrl == null) {
            EduLog.e(TAG, "regisRemoteAudioPreviewCallback mAVAudioCtrl == null fail");
            return;
        }
        if (null == remoteAudioFrame) {
            remoteAudioFrame = new AudioFrame();
        }

        // Slot 5 pairs with unRegisterRemoteAudioDataCallback, and the argument is wrapped as a
        // remote data callback.
        audioCtrl.registAudioDataCallbackWithByteBuffer(5,
                new RemoteAudioDataCallback(this,localAudioPreviewCallback));
    }

    @Override
    public void unRegisterLocalAudioDataCallback() {
        // Without a controller, nothing is unregistered and nothing is logged.
        if (audioCtrl == null) {
            return;
        }
        audioCtrl.unregistAudioDataCallback(2);
        EduLog.d(TAG, "unRegistLocalAudioDataCallback");
    }

    @Override
    public void unRegisterRemoteAudioDataCallback() {
        if (audioCtrl == null) {
            return;
        }
        audioCtrl.unregistAudioDataCallback(5);
        EduLog.d(TAG, "unRegisterRemoteAudioDataCallback");
    }

    public void destroy() {
    }

}
