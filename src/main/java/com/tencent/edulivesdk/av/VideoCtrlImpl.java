/*
 * Wraps the AV SDK video control for a live session: camera open and close, screen sharing,
 * external capture, beauty settings and remote or local preview callbacks. Opening the camera
 * follows a fixed chain. enableCamera attaches a preview surface and posts OpenCameraTask;
 * openCamera then gives that surface's holder to the AV context and asks the room controller to
 * switch to speaker. OpenCameraCallback and EnableCameraCallback then enable the device and
 * report. Closing switches to audience, disables the device and removes the surface, and the
 * callback classes read the cameraOpen flag and shared frames kept here.
 */
package com.tencent.edulivesdk.av;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.utils.AssertUtils;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.adapt.IIsTeacherProvider;
import com.tencent.edulivesdk.adapt.ILiveConfig;
import com.tencent.edulivesdk.adapt.IRoomMultiCtrl;
import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.edulivesdk.internal.InternalApplication;
import com.tencent.edulivesdk.session.FloatWindow;
import com.tencent.edulivesdk.session.SurfaceViewHelper;

class VideoCtrlImpl implements IVideoCtrl {

    private static final String TAG = "EduLive.VideoCtrlImpl";
    /**
     * Set when the identifier overload of setVideoPreviewCallback is called with source type 1; it
     * also switches on the logs written by logIfEnabled.
     */
    boolean bufferPreviewEnabled = false;
    /**
     * Set by OpenCameraTask after openCamera and cleared by the close paths; both close methods
     * call enableCamera to disable the device only while this is true.
     */
    boolean cameraOpen;
    IVideoCtrl.ILocalVideoProcessCallback iEduLiveLocalVideoProcessCallback;
    /**
     * One frame object reused for every remote preview frame: either setVideoPreviewCallback
     * overload creates it lazily, and the adapter classes overwrite its fields in place.
     */
    IVideoCtrl.VideoFrame previewFrame;
    /**
     * Reused frame for local preview, created once in setLocalPreviewCallback.
     */
    IVideoCtrl.VideoFrame localFrame;
    IVideoCtrl.LocalVideoProcessFrame eduLiveLocalVideoProcessFrame;
    private final IAVContext eduAVContext;
    /**
     * Read directly by OpenCameraCallback and EnableCameraCallback to enable the camera and set
     * rotation.
     */
    final AVVideoCtrl videoCtrl;
    private FloatWindow mFloatWindow;
    /**
     * When null, the self preview goes into a float window; otherwise a surface view is created
     * inside this parent.
     */
    private ViewGroup customPreviewParent;
    private LiveScreenShots mLiveScreenShots;
    private ILiveConfig mLiveConfig;//用来判断ahchor uin
    private SurfaceViewHelper mSurfaceViewHelper;
    /**
     * Created on the first setScreenCaptureData call and refilled on every later call.
     */
    private AVVideoCtrl.VideoFrameWithByteBuffer mVideoFrameWithByteBuffer;

    VideoCtrlImpl(IAVContext eduAVContext, AVVideoCtrl videoCtrl) {
        this.eduAVContext = eduAVContext;
        this.videoCtrl = videoCtrl;
        customPreviewParent = null;
    }

    public void setLiveConfig(ILiveConfig liveConfig) {
        this.mLiveConfig = liveConfig;
    }

    @Override
    public void enableCamera(int cameraId, boolean isEnable, boolean isMyself, IEduLive.IAVCallback async) {
        AssertUtils.assertOnUiThread();
        if (isEnable) {
            // The preview surface must exist before OpenCameraTask runs, because openCamera fails
            // with -3 when neither a surface view helper nor a float window is present.
            attachPreviewView();
            EduFramework.getUiHandler().post(new OpenCameraTask(this, cameraId, isMyself, async));

        } else {
            // closeCamera also changes the room role to audience; closeCameraWithoutCloseSpeaker
            // skips that step.
            closeCamera(cameraId, async);
            cameraOpen = false;
        }
    }


    @Override
    public void setScreenCaptureData(ScreenFrame videoFrame) {
        if (videoCtrl == null) {
            EduLog.e(TAG, "setScreenCaptureData mAVVideoCtrl == null fail");
            return;
        }
        if (mVideoFrameWithByteBuffer == null) {
            mVideoFrameWithByteBuffer = new AVVideoCtrl.VideoFrameWithByteBuffer();
        }
        // Every field of the reused frame is reassigned on each call, so no value carries over
        // from the previous screen frame.
        mVideoFrameWithByteBuffer.data = videoFrame.data;
        // dataLen is stride times height, not width times height; for example, stride 2048 and
        // height 1080 give 2211840.
        mVideoFrameWithByteBuffer.dataLen = videoFrame.stride * videoFrame.height;
        mVideoFrameWithByteBuffer.stride = videoFrame.stride;
        mVideoFrameWithByteBuffer.width = videoFrame.width;
        mVideoFrameWithByteBuffer.height = videoFrame.height;
        mVideoFrameWithByteBuffer.rotate = 0;
        mVideoFrameWithByteBuffer.videoFormat = videoFrame.videoFormat;
        mVideoFrameWithByteBuffer.srcType = 2;
        videoCtrl.fillScreenFrame(mVideoFrameWithByteBuffer);
    }


    @Override
    public void closeCameraWithoutCloseSpeaker(int cameraId, IEduLive.IAVCallback async) {
        AssertUtils.assertOnUiThread();
        EduLog.i(TAG, "closeCameraWithoutCloseSpeaker, cameraId:%d ", cameraId);
        // No role change is requested here, unlike closeCamera; only the device is disabled.
        if (cameraOpen) {
            int ret = videoCtrl.enableCamera(cameraId, false, 1, new AVVideoCtrl.EnableCameraCompleteCallback() {
                @Override
                protected void onComplete(boolean result, int errCode) {
                    if (async == null) {
                        return;
                    }
                    if (0 != errCode) {
                        async.onComplete(errCode, "closeCameraWithoutCloseSpeaker close fail");
                    } else {
                        async.onComplete(0, "closeCameraWithoutCloseSpeaker close success");
                    }
                }
            });
            // A non-zero synchronous return is reported at once; the anonymous callback above
            // covers the asynchronous result.
            if (ret != 0 && async != null) {
                async.onComplete(ret, "closeCameraWithoutCloseSpeaker mAVVideoCtrl.enableCamera ret != 0 fail");
            }
        } else {
            EduLog.w(TAG, "closeCamera current Camera is close no need close again");
            if (async != null) {
                async.onComplete(0, "closeCamera current Camera is close no need close again");
            }
        }
        // The preview surface is removed and cameraOpen is cleared on both branches, before the
        // asynchronous disable has reported.
        detachPreviewView();
        cameraOpen = false;
    }

    @Override
    public void enableScreen(boolean isEnable, final IEduLive.IAVCallback async) {
        AssertUtils.assertOnUiThread();
        EduLog.i(TAG, "enableScreen, isEnable:%s ", isEnable);
        if (videoCtrl == null) {
            EduLog.e(TAG, "enableScreen miss mAVVideoCtrl");
            if (async != null) {
                async.onComplete(-1, "enableScreen miss mAVVideoCtrl");
            }
            return;
        }
        // ScreenShareCallback receives the asynchronous result; a non-zero return here is reported
        // directly, with the code appended to the message.
        int ret = videoCtrl.enableScreen(isEnable, 1, new ScreenShareCallback(this, async));
        if (ret != 0) {
            String error = "enableScreen ret != AVError.AV_OK" + ret;
            EduLog.e(TAG, error);
            if (async != null) {
                async.onComplete(ret, error);
            }
        }
    }

    @Override
    public void setWhitenessLevel(float level) {
        if (videoCtrl == null) {
            EduLog.e(TAG, "setWhitenessLevel mAVVideoCtrl == null error");
            return;
        }
        videoCtrl.inputWhiteningParam(level);
    }

    @Override
    public void setBeautyLevel(float level) {
        if (videoCtrl == null) {
            EduLog.e(TAG, "setBeautyLevel mAVVideoCtrl == null error");
            return;
        }
        videoCtrl.inputBeautyParam(level);
    }

    @Override
    public void enableVideoTransmission(boolean enable, IEduLive.IAVCallback async) {
        // No UI-thread assertion is made here, unlike the camera methods; the work is deferred to
        // EnableVideoTransmissionTask on the UI handler.
        EduFramework.getUiHandler().post(new EnableVideoTransmissionTask(this, enable, async));
    }

    @Override
    public void switchCamera(int cameraId, IEduLive.IAVCallback async) {
        AssertUtils.assertOnUiThread();
        // The thread is asserted, yet the switch is still posted, so it runs on a later turn of
        // the UI loop rather than inside the caller's stack.
        EduFramework.getUiHandler().post(new SwitchCameraTask(this, cameraId, async));
    }

    @Override
    public void enableExternalCapture(boolean enable, IEnableExternalCaptureCallback async) {
        AssertUtils.assertOnUiThread();
        // ExternalCaptureCallback gets the enable flag for the asynchronous result; a non-zero
        // return is reported here with a null message.
        int ret = videoCtrl.enableExternalCapture(enable, false, new ExternalCaptureCallback(this, async, enable));
        if (ret != 0) {
            EduLog.e(TAG, "enableExternalCapture ret != AVError.AV_OK" + ret);
            if (async != null) {
                async.onComplete(ret, null);
            }
        }
    }

    @Override
    public void setRotation(int rotation) {
        videoCtrl.setRotation(rotation);
    }


    @Override
    public void setVideoPreviewCallback(String identifier, final int sourceType, final IVideoPreviewCallback callback) {
        if (previewFrame == null) {
            previewFrame = new VideoFrame();
        }
        // The identifier only appears in the log; the SDK callbacks are registered per source
        // type, not per user.
        EduLog.w(TAG, "setVideoPreviewCallback: userId = %s, srcType = %d, callback = %s",
                identifier, sourceType, callback);

        // Source type 2 goes to the screen callback, 3 to the media callback and 1 to the
        // byte-buffer callback; other values register nothing, and a null callback clears the
        // registration for that type.
        if (sourceType == 2) {
            videoCtrl.setRemoteScreenVideoPreviewCallback(callback == null ? null :
                    new RemoteScreenPreviewCallback(this, callback));
        } else if (sourceType == 3) {
            videoCtrl.setRemoteMediaVideoPreviewCallback(callback == null ? null :
                    new RemoteMediaPreviewCallback(this, callback));
        } else if (sourceType == 1) {
            // This is set even when callback is null, so logIfEnabled stays on after the
            // byte-buffer callback is cleared.
            bufferPreviewEnabled = true;
            videoCtrl.setRemoteVideoPreviewCallbackWithByteBuffer(callback == null ? null : new RemoteBufferPreviewCallback(this, callback));
        }
    }

    @Override
    public void registerLocalVideoProcessCallback(boolean needPreProcess, final ILocalVideoProcessCallback callback) {
        if (videoCtrl == null) {
            EduLog.w(TAG, "setLocalVideoProcessCallback: mAVVideoCtrl == null fail");
            // callback must be non-null, since onError is called on it without a check.
            callback.onError(-1, "setLocalVideoProcessCallback: mAVVideoCtrl == null fail");
            return;
        }
        // Each registration replaces the earlier callback and allocates a new
        // LocalVideoProcessFrame.
        iEduLiveLocalVideoProcessCallback = callback;
        eduLiveLocalVideoProcessFrame = new LocalVideoProcessFrame();
    }

    @Override
    public void unRegisterLocalVideoProcessCallback() {
        // Only the callback is cleared; the process frame object stays allocated.
        iEduLiveLocalVideoProcessCallback = null;
    }

    /**
     * With no live config every id counts as a teacher; otherwise an exact match with the teacher
     * uin wins, and failing that the teacher-list provider decides, with a missing provider
     * meaning false. For example, with teacher uin "100" the id "100" returns true, and "200" is
     * true only if the provider lists it. TextUtils.equals treats two nulls as equal.
     */
    final boolean isTeacherUin(String userId) {
        if (mLiveConfig == null) {
            logIfEnabled("mLiveConfig is null, default is teacher uin : " + userId);
            return true;
        }
        logIfEnabled(String.format("isTeacherUin : userId = %s,  mLiveConfig.getTeacherUin = %s",
                userId, mLiveConfig.getTeacherUin()));
        if (TextUtils.equals(userId, mLiveConfig.getTeacherUin())) {
            return true;
        } else {
            logIfEnabled("maybe teacher uin, get isTeacherUin by teacherList");
            IIsTeacherProvider iIsTeacherProvider = mLiveConfig.getTeacherListProvider();
            return iIsTeacherProvider != null && iIsTeacherProvider.isTeacherFromTeacherList(userId);

        }
    }

    /**
     * Info logs are written only after bufferPreviewEnabled has been set by the identifier
     * overload of setVideoPreviewCallback.
     */
    private void logIfEnabled(String msg) {
        if (bufferPreviewEnabled) EduLog.i(TAG, msg);
    }


    @Override
    public void setVideoPreviewCallback(final int sourceType, final IVideoPreviewCallback callback) {
        if (previewFrame == null) {
            previewFrame = new VideoFrame();
        }
        EduLog.w(TAG, "setVideoPreviewCallback: srcType = " + sourceType);
        // Uses the same dispatch by source type as the identifier overload but with the Adapter
        // classes, and it leaves bufferPreviewEnabled unchanged.
        if (sourceType == 2) {
            videoCtrl.setRemoteScreenVideoPreviewCallback(callback == null ? null :
                    new RemoteScreenPreviewAdapter(this, callback));
        } else if (sourceType == 3) {
            videoCtrl.setRemoteMediaVideoPreviewCallback(callback == null ? null :
                    new RemoteMediaPreviewAdapter(this, callback));
        } else if (sourceType == 1) {
            videoCtrl.setRemoteVideoPreviewCallbackWithByteBuffer(callback == null ? null :
                    new RemoteByteBufferPreviewAdapter(this, callback));
        }
    }


    @Override
    public void snapshotVideo(String identifier, int type, final SnapshotListener listener) {
        if (mLiveScreenShots == null) {
            // Created only once; each call sets its own listener, which gets this snapshot.
            mLiveScreenShots = new LiveScreenShots(listener);
        }
        mLiveScreenShots.snapshotListener = listener;
        mLiveScreenShots.takeShotCut(this, identifier, type);
    }

    final void openCamera(int cameraId, final boolean needSendBuffer, IEduLive.IAVCallback callback) {
        EduLog.d(TAG, "openCamera execute....");
        // A custom-parent surface view takes precedence over the float window; attachPreviewView
        // creates one or the other before OpenCameraTask runs.
        if (mSurfaceViewHelper != null) {
            eduAVContext.setRenderMgrAndHolder11(mSurfaceViewHelper.getHolder());
        } else if (mFloatWindow != null) {
            eduAVContext.setRenderMgrAndHolder11(mFloatWindow.getmHolder());
        } else {
            EduLog.e(TAG, "openCamera failed, no mSurfaceViewHelper, no mFloatWindow, try again");
            if (callback != null) {
                callback.onComplete(-3, "openCamera failed, no mSurfaceViewHelper, no mFloatWindow, try again");

            }

            return;
        }
        // 打开摄像头
        IRoomMultiCtrl roomMultiCtrl = eduAVContext.getRoomMultiCtrl();
        if (roomMultiCtrl == null) {
            EduLog.e(TAG, "openCamera roomMultiCtrl == null fail");
            if (callback != null) {
                callback.onComplete(-2, "openCamera roomMultiCtrl == null fail");
            }
            return;
        }
        // The camera device is enabled only after the speaker role change succeeds, inside
        // OpenCameraCallback; codes -3 and -2 above cover the two local failures.
        roomMultiCtrl.changeRoleToSpeaker(eduAVContext.getLiveConfig(), new OpenCameraCallback(this, needSendBuffer, cameraId, callback));
    }

    private void closeCamera(final int cameraId, final IEduLive.IAVCallback callback) {
        if (eduAVContext == null) {
            EduLog.w(TAG, "closeCamera mEduAVContext == null ");
            if (callback != null) {
                callback.onComplete(-1, "closeCamera mEduAVContext == null fail");
            }
            return;
        }

        IRoomMultiCtrl roomMultiCtrl = eduAVContext.getRoomMultiCtrl();
        if (roomMultiCtrl == null) {
            EduLog.w(TAG, "closeCamera changeRoleToAudience ");
            if (callback != null) {
                callback.onComplete(-1, "closeCamera roomMultiCtrl == null fail");
            }
            return;
        }
        EduLog.w(TAG, "closeCamera changeRoleToAudience ");
        // The audience role change is requested without a callback, so its result is not awaited
        // and the device disable below runs right away.
        roomMultiCtrl.changeRoleToAudience(eduAVContext.getLiveConfig(), null);

        // This method does not clear cameraOpen; enableCamera clears it after this call returns.
        if (cameraOpen) {
            int ret = videoCtrl.enableCamera(cameraId, false, 1, new CloseCameraCallback(this, callback));
            if (ret != 0 && callback != null) {
                callback.onComplete(ret, null);
            }
        } else {
            EduLog.w(TAG, "closeCamera current Camera is close no need close again");
            if (callback != null) {
                callback.onComplete(0, "closeCamera current Camera is close no need close again");
            }
        }
        // The preview surface is removed on every path that gets this far, whether or not the
        // device was open.
        detachPreviewView();
    }

    /**
     * These pass-through setters do nothing when the SDK control is absent.
     */
    public void setRemoteVideoPreviewCallbackWithByteBuffer(AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer callback) {
        if (videoCtrl != null) {
            videoCtrl.setRemoteVideoPreviewCallbackWithByteBuffer(callback);
        }
    }

    public void setRemoteScreenVideoPreviewCallback(AVVideoCtrl.RemoteScreenVideoPreviewCallback callback) {
        if (videoCtrl != null) {
            videoCtrl.setRemoteScreenVideoPreviewCallback(callback);
        }
    }

    public void setLocalePreviewCallbackWithByteBuffer(AVVideoCtrl.LocalVideoPreviewCallbackWithByteBuffer callback) {
        if (videoCtrl != null) {
            videoCtrl.setLocalVideoPreviewCallbackWithByteBuffer(callback);
        }
    }

    @Override
    public void setLocalPreviewCallback(final IVideoPreviewCallback callback) {

        if (localFrame == null) {
            localFrame = new VideoFrame();
        }
        // localFrame is created once and reused; the callback is wrapped in
        // LocalPreviewFrameCallback and registered as the SDK's local pre-process callback, and
        // null clears it.
        if (videoCtrl != null) {
            videoCtrl.setLocalVideoPreProcessCallback(callback == null ? null :
                    new LocalPreviewFrameCallback(this, callback));
        }
    }

    @Override
    public void setCustomSelfPreviewParent(ViewGroup viewGroup) {
        // Takes effect on the next attachPreviewView or detachPreviewView call, which choose their
        // branch from this field.
        this.customPreviewParent = viewGroup;
    }

    private void attachPreviewView() {
        // A float window is used when no custom parent is set; otherwise a surface view is created
        // in the parent, reusing an existing helper.
        if (customPreviewParent == null) {
            showFloatWindow();
        } else {
            if (mSurfaceViewHelper == null) {
                mSurfaceViewHelper = new SurfaceViewHelper();
            }
            mSurfaceViewHelper.createSurfaceView(InternalApplication.get().getContext(), customPreviewParent);
        }
    }

    private void detachPreviewView() {
        // The branch is picked from the current customPreviewParent, mirroring attachPreviewView.
        if (customPreviewParent == null) {
            hideFloatWindow();
        } else {
            // In the custom-parent case the helper's surface view is removed and the helper dropped.
            if (mSurfaceViewHelper != null) {
                mSurfaceViewHelper.removeSurfaceView();
            }
            mSurfaceViewHelper = null;
        }
    }

    private void showFloatWindow() {
        if (mFloatWindow == null) {
            mFloatWindow = new FloatWindow();
        }
        mFloatWindow.createSurfaceView(InternalApplication.get().getContext());
    }

    private void hideFloatWindow() {
        if (mFloatWindow != null) {
            mFloatWindow.removeSurfaceView(InternalApplication.get().getContext());
            // Dropping the window means the next showFloatWindow builds a new one.
            mFloatWindow = null;
        }
    }

    public void destroy() {
        // The preview is removed first, so the second detachPreviewView inside closeCamera finds
        // nothing left to remove.
        detachPreviewView();

        // Camera id 0 is closed with no callback; when no room controller is available,
        // closeCamera returns before disabling the device.
        closeCamera(0, null);
        customPreviewParent = null;
        mLiveScreenShots = null;
    }
}
