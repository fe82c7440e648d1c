/*
 * Drives the local camera, screen sharing, beauty settings and video preview callbacks for a TRTC
 * session, and receives the session's camera and screen-capture events. Opening the camera,
 * starting screen sharing or enabling external capture asks the room's multi-role controller to
 * switch to the speaker role, passing a callback object built with this instance. Closing the
 * camera or disabling external capture switches to the audience role instead. The constructor
 * registers this instance with the TRTCContext as its video callback, so the onCamera and
 * onScreenCapture events arrive here and go to the stored result callback. Several entry points
 * assert that they run on the UI thread.
 */
package com.tencent.edulivesdk.trtc;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.edu.utils.AssertUtils;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.adapt.IRoomMultiCtrl;
import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

public class TRTCVideoCtrlImpl implements IVideoCtrl, TRTCVideoCallback {

    private static final String TAG = "EduLive.TRtcVideoCtrlImpl";
    private Context context;
    /**
     * Frame holder for the local preview, created on the first setLocalPreviewCallback call and
     * not reset by any method here.
     */
    VideoFrame localPreviewFrame;
    /**
     * Frame holder created on the first call of either setVideoPreviewCallback overload and reused
     * by later calls.
     */
    VideoFrame previewFrame;
    /**
     * True between an onScreenCaptureStarted event and the next stop or error event.
     */
    boolean screenCapturing ;
    TRTCContext trtcContext;

    TRTCCloud trtcCloud;
    /**
     * Receiver for onCameraReady and onCameraError; each enableCamera or switchCamera call
     * replaces it, so only the latest caller hears camera events.
     */
    private IEduLive.IAVCallback cameraCallback;
    /**
     * Package-visible receiver for the screen-capture events; while it is null those events are
     * only logged.
     */
    IEduLive.IAVCallback screenCallback;

    private TXCloudVideoView videoView;
    private ViewGroup customParentView;

    public TRTCVideoCtrlImpl(Context context, TRTCContext trtcContext, TRTCCloud mTRTCCloud) {
        this.context = context;
        this.trtcContext = trtcContext;
        this.trtcCloud = mTRTCCloud;
        // Registering here routes the camera and screen-capture events handled below to this
        // instance.
        this.trtcContext.setTRTCVideoCallback(this);
    }

    @Override
    public void setCustomSelfPreviewParent(ViewGroup customPreview) {
        this.customParentView = customPreview;
    }


    @Override
    public void enableCamera(int cameraIndex, boolean open, boolean silence, IEduLive.IAVCallback cb) {
        AssertUtils.assertOnUiThread();
        // Stored before the role switch so that the asynchronous camera events reach this caller.
        this.cameraCallback = cb;
        if (open) {
            openCamera(cameraIndex, silence, cb);
        } else {
            closeCamera(cb);
        }
    }

    @Override
    public void closeCameraWithoutCloseSpeaker(int cameraIndex, IEduLive.IAVCallback cb) {
        AssertUtils.assertOnUiThread();
        if (trtcContext == null) {
            EduLog.e(TAG, "closeCameraWithoutCloseSpeaker : mTRTCContext == null fail");
            if (cb != null) {
                cb.onComplete(-1, "closeCameraWithoutCloseSpeaker mTRTCContext == null");
            }
            return;
        }

        // Closes only the camera and keeps the speaker role, unlike closeCamera, which switches to
        // audience; success is reported at once without waiting for any event.
        trtcContext.processCloseCamera(1);

        if (cb != null) {
            cb.onComplete(0, "closeCameraWithoutCloseSpeaker closeCamera success");
        }

    }

    /**
     * TRTC使用observer模式通知录屏开启结果
     */
    @Override
    public void enableScreen(boolean start, IEduLive.IAVCallback cb) {
        AssertUtils.assertOnUiThread();

        // A missing room controller fails at once with -2 and a null message; otherwise the start
        // request travels with EnableScreenCallback through the switch to the speaker role.
        IRoomMultiCtrl roomMultiCtrl = trtcContext.getRoomMultiCtrl();
        if (roomMultiCtrl == null) {
            EduLog.e(TAG, "enableScreen : roomMultiCtrl is null");
            if (cb != null) {
                cb.onComplete(-2, null);
            }
        } else {
            roomMultiCtrl.changeRoleToSpeaker(trtcContext.getLiveConfig(), new EnableScreenCallback(this, cb, start));
        }
    }

    @Override
    public void setWhitenessLevel(float level) {
        if (trtcCloud == null || trtcCloud.getBeautyManager() == null) {
            EduLog.e(TAG, "setWhitenessLevel : mTRTCCloud == null || mTRTCCloud.getBeautyManager() == null");
            return;
        }
        trtcCloud.getBeautyManager().setBeautyLevel(1.0f);
        trtcCloud.getBeautyManager().setWhitenessLevel(level);
    }


    @Override
    public void setBeautyLevel(float level) {
        if (trtcCloud == null || trtcCloud.getBeautyManager() == null) {
            EduLog.e(TAG, "setBeautyLevel : mTRTCCloud == null || mTRTCCloud.getBeautyManager() == null");
            return;
        }
        trtcCloud.getBeautyManager().setBeautyLevel(1.0f);
        trtcCloud.getBeautyManager().setBeautyLevel(level);
    }

    /**
     * 切换到主播角色后打开摄像头
     */
    private void openCamera(int cameraIndex, boolean silence, IEduLive.IAVCallback cb) {

        // A missing controller reports -2; otherwise OpenCameraCallback carries the camera index
        // and silence flag through the switch to the speaker role.
        IRoomMultiCtrl roomMultiCtrl = trtcContext.getRoomMultiCtrl();
        if (roomMultiCtrl == null) {
            EduLog.e(TAG, "openCamera : roomMultiCtrl is null");
            if (cb != null) {
                cb.onComplete(-2, "penCamera : roomMultiCtrl is null");
            }
        } else {
            roomMultiCtrl.changeRoleToSpeaker(trtcContext.getLiveConfig(), new OpenCameraCallback(this, cb, cameraIndex, silence));
        }
    }

    private void closeCamera(IEduLive.IAVCallback cb) {
        // destroy calls this with a null cb, which is why every report here is guarded by a null
        // check.
        if (trtcContext == null) {
            EduLog.e(TAG, "closeCamera mTRTCContext == null ");
            if (cb != null) {
                cb.onComplete(-1, "closeCamera mTRTCContext == null fail");
            }
            return;
        }

        IRoomMultiCtrl roomMultiCtrl = trtcContext.getRoomMultiCtrl();
        if (roomMultiCtrl == null) {
            EduLog.e(TAG, "closeCamera : roomMultiCtrl is null");
            if (cb != null) {
                cb.onComplete(-2, "closeCamera : roomMultiCtrl is null");
            }
        } else {
            // The camera is closed by leaving the speaker role; CloseCameraCallback receives the
            // caller's cb for the outcome.
            roomMultiCtrl.changeRoleToAudience(trtcContext.getLiveConfig(), new CloseCameraCallback(this, cb));
        }
    }

    /**
     * 将本地画面的view从parent中移除
     */
    private void removeVideoView() {
        // Both references must be set; on success the view reference is dropped, so a second call
        // only logs a warning.
        if (customParentView != null && videoView != null) {
            customParentView.removeView(videoView);
            videoView = null;
        } else {
            EduLog.w(TAG, "removeVideoViewToParent but mCustomParentView==null");
        }
    }

    public void destroy() {
        // Order matters: detach the preview while customParentView is still set, then drop the
        // speaker role with no result callback, then forget the parent.
        removeVideoView();
        closeCamera(null);
        customParentView = null;
    }

    @Override
    public void switchCamera(int cameraIndex, IEduLive.IAVCallback cb) {     //0 前置摄像头，1 后置摄像头
        // Any index other than 0 selects the rear camera; for example both 1 and 2 give false.
        boolean frontCamera = cameraIndex == 0;
        EduLog.w(TAG, "trtc switchCamera isFront %s", frontCamera);
        trtcCloud.getDeviceManager().switchCamera(frontCamera);
        // Later camera events now report to this caller instead of the one given to enableCamera.
        this.cameraCallback = cb;
    }

    @Override
    public void enableVideoTransmission(boolean enabled, IEduLive.IAVCallback cb) {
        if (trtcCloud == null) {
            EduLog.w(TAG, "enableVideoTransmission mTRTCCloud ==null");
            if (cb != null) {
                cb.onComplete(-1, "enableVideoTransmission mTRTCCloud == null");
            }
            return;
        }
        // Transmission on means unmuted: enabled true passes false to muteLocalVideo.
        trtcCloud.muteLocalVideo(!enabled);
        EduLog.w(TAG, "enableVideoTransmission trtc mute LocalVideo enable  %s: ", enabled ? "Resume" : "Paused");
        if (cb != null) {
            cb.onComplete(0, "enableVideoTransmission enable : " + enabled + " success ");
        }
    }

    @Override
    public void setRotation(int angle) {
        // For example 450 degrees becomes 90 and is passed to the encoder as 1.
        int rotation = convertRotation(angle);
        trtcCloud.setVideoEncoderRotation(rotation);
    }

    /**
     * 角度转旋转量
     * @param angle  摄像头旋转角度
     * @return 旋转量（0：0度，1：90度，2：180度，3：270度）
     */
    private int convertRotation(int angle) {
        // Java's remainder keeps the sign, so -90 stays -90 and falls to 0. Any angle that is not
        // exactly 90, 180 or 270 after the remainder, such as 45, also maps to 0.
        angle %= 360;
        switch (angle) {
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



    @Override
    public void enableExternalCapture(boolean enable, IEnableExternalCaptureCallback cb) {
        AssertUtils.assertOnUiThread();

        IRoomMultiCtrl roomMultiCtrl = trtcContext.getRoomMultiCtrl();
        if (roomMultiCtrl == null) {
            EduLog.e(TAG, "enableExternalCapture : roomMultiCtrl is null");
            if (cb != null) {
                cb.onComplete(-2, null);
            }
        } else {
            // Enabling needs the speaker role and disabling returns to the audience role; each
            // path gets its own callback type carrying the enable flag.
            if (enable) {
                roomMultiCtrl.changeRoleToSpeaker(trtcContext.getLiveConfig(), new EnableExternalCaptureCallback(this, cb, enable));
            } else {
                roomMultiCtrl.changeRoleToAudience(trtcContext.getLiveConfig(), new TRTCEnableCaptureCallback(this, cb, enable));
            }
        }
    }

    @Override
    public void setVideoPreviewCallback(String id, int srcType, IVideoPreviewCallback callback) {
        EduLog.w(TAG, "setVideoPreviewCallback: userId = %s , srcType = %d", id, srcType);
        // A null or empty user id leaves the preview listener unchanged.
        if (id == null || TextUtils.isEmpty(id)) {
            EduLog.w(TAG, "setVideoPreviewCallback : userId is null or userId is empty");
            return;
        }

        if (trtcContext == null) {
            EduLog.e(TAG, "setVideoPreviewCallback : mTRTCContext == null fail");
            return;
        }
        if (previewFrame == null)
            previewFrame = new VideoFrame();
        // A null callback is passed on as a null listener instead of a wrapper.
        trtcContext.setVideoPreviewListener(callback == null ? null : new RemoteVideoPreviewListener(this, srcType, id, callback));
    }

    @Override
    public void registerLocalVideoProcessCallback(boolean register, ILocalVideoProcessCallback callback) {
        if (trtcContext == null) {
            EduLog.w(TAG, "setLocalVideoProcessCallback : mTRTCContext == null");
            callback.onError(-1, "setLocalVideoProcessCallback : mTRTCContext == null");
            return;
        }
        trtcContext.setLocalVideoProcessCallback(register, callback);
    }

    @Override
    public void unRegisterLocalVideoProcessCallback() {
        if (trtcContext == null) {
            EduLog.w(TAG, "unRegisterLocalVideoProcessCallback : mTRTCContext == null");
            return;
        }
        EduLog.w(TAG, "unRegisterLocalVideoProcessCallback execute");
        trtcContext.unRegisterLocalVideoProcessCallback();
    }


    @Override
    public void setVideoPreviewCallback(int srcType, IVideoPreviewCallback callback) {
        EduLog.w(TAG, "setVideoPreviewCallback: srcType = %d", srcType);
        if (trtcContext == null) {
            EduLog.e(TAG, "setVideoPreviewCallback : mTRTCContext == null fail");
            return;
        }
        if (previewFrame == null)
            previewFrame = new VideoFrame();
        // Unlike the overload above, no user id is checked; the wrapper is keyed only by srcType.
        trtcContext.setVideoPreviewListener(callback == null ? null : new VideoPreviewRenderListener(this, srcType, callback));
    }

    @Override
    public void setScreenCaptureData(ScreenFrame frame) {
        // Only logs: on this path TRTC shares the screen itself, so frames passed here are not
        // used.
        EduLog.d(TAG,"TRTC走自己屏幕分享，不需要塞帧，一般情况下不会有此日志出现，需重点关注课程类型是opensdk还是TRTC");
    }

    @Override
    public void setLocalPreviewCallback(IVideoPreviewCallback callback) {
        if (trtcContext == null) {
            EduLog.e(TAG, "setLocalPreviewCallback : mTRTCContext == null fail");
            return;
        }
        if (localPreviewFrame == null)
            localPreviewFrame = new VideoFrame();
        // As with the remote preview, a null callback is passed on as a null listener.
        trtcContext.setLocalPreviewListener(callback == null ? null : new LocalPreviewRenderListener(this, callback));
    }

    @Override
    public void snapshotVideo(String identifier, int streamType, SnapshotListener listener) {
        if (trtcContext == null) {
            EduLog.e(TAG, "snapshotVideo : mTRTCContext == null fail");
            // With no context the listener still hears back, with a null result.
            listener.onSnapshotComplete(null);
            return;
        }
        trtcContext.snapshotVideo(identifier, streamType, listener);
    }

    @Override
    public void onCameraReady() {
        EduLog.d(TAG, "onCameraReady execute");
        if (cameraCallback == null) {
            return;
        }
        // Code 0 reports success to the stored camera caller.
        cameraCallback.onComplete(0, "onCameraReady");
    }

    @Override
    public void onCameraError(int code, String msg) {
        EduLog.d(TAG, "onCameraError execute errorCode :" + code + " message :" + msg);
        if (cameraCallback == null) {
            return;
        }
        // The engine's error code and message are passed through unchanged.
        cameraCallback.onComplete(code, msg);
    }


    @Override
    public void onScreenCaptureStarted() {
        // The flag is updated before the null check, so it tracks capture state even with no
        // listener.
        screenCapturing = true;
        EduLog.d(TAG,"trtc onScreenCaptureStarted");
        if (screenCallback == null) {
            return;
        }
        screenCallback.onComplete(0, "trtc onScreenCaptureStarted");
    }

    @Override
    public void onScreenCaptureStopped(int reason) {
        screenCapturing = false;
        EduLog.d(TAG,"trtc onScreenCaptureStopped");
        if (screenCallback == null) {
            return;
        }
        screenCallback.onComplete(0, "onScreenCaptureStopped");
    }

    @Override
    public void onScreenCaptureError(int errCode, String errMsg) {
        // An error clears the flag just as a normal stop does, then reports the engine's code.
        screenCapturing = false;
        EduLog.d(TAG,"trtc onScreenCaptureError errorCode %d errorMsg %s",errCode,errMsg);
        if (screenCallback == null) {
            return;
        }
        screenCallback.onComplete(errCode, errMsg);
    }
}
