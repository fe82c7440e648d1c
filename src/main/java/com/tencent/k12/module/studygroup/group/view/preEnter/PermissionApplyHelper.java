/*
 * Checks whether the app can use the camera and the microphone. On the three ROM types RomUtils
 * checks for, the system permission answer is cross-checked against the hardware. For the camera
 * it opens the device and reads the private mHasPermission field. For the microphone it starts a
 * recording and looks at the recording state. Other ROMs rely on the system permission query
 * alone. Camera and AudioRecord instances live in fields only while a check runs: any leftover is
 * released when the next check starts, and normal paths release them before returning. The no-ask
 * methods combine a fresh check with the dispatcher's don't-ask-again state.
 */
package com.tencent.k12.module.studygroup.group.view.preEnter;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.tencent.k12.common.misc.RomUtils;
import com.tencent.k12.common.permission.PermissionsDispatcher;
import com.tencent.k12.common.utils.LogUtils;

import java.lang.reflect.Field;

//权限申请辅助类
public class PermissionApplyHelper {
    private static final String TAG = PermissionApplyHelper.class.getName();
    private Context context;
    /**
     * Held only between openCamera and releaseCamera; null means no camera is open.
     */
    private Camera camera;
    private AudioRecord audioRecord;


    public PermissionApplyHelper(Context context) {
        this.context = context;
    }


    /**
     * 调用系统权限查询，vivo、OPPO、魅族机型再通过相机的 mHasPermission 标志位检测
     *
     * @return 有相机权限返回 true，没有返回 false
     */
    public boolean checkCameraPermissionGenerally() {
        // Drops any camera left open by an earlier check, so the reflection read below works on a
        // fresh instance.
        releaseCamera();
        LogUtils.i(TAG, "checkCameraPermissionGenerally");
        try {
            boolean cameraPermission = PermissionsDispatcher.checkSelfPermission(context, PermissionsDispatcher.CAMERA_PERMISSIONS);
            LogUtils.i(TAG, "checkCameraPermissionGenerally used checkSelfPermission, return value is: %s", cameraPermission);
            // A denied system permission is final on every ROM; the hardware check can only turn a
            // grant into a denial.
            if (!cameraPermission) {
                return false;
            }

            // On these ROMs the camera is opened only on API 23 and above, because the &&
            // short-circuits. Below API 23 the system grant is accepted as it is. The camera is
            // released on both outcomes.
            if (RomUtils.checkIsVivoRom() || RomUtils.checkIsOppoRom() || RomUtils.checkIsMeizuRom()) { // vivo,oppo,魅族使用open方式检测权限
                //Android 6.0及以上才判断mHasPermission
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasCameraPermissionFlag()) {
                    releaseCamera();
                    LogUtils.i(TAG, "checkCameraPermissionGenerally camera has no permission, return false");
                    return false;
                } else {
                    releaseCamera();
                    LogUtils.i(TAG, "checkCameraPermissionGenerally in specific device, return true");
                    return true;
                }
            }
            return cameraPermission;

        } catch (Exception e) {
            LogUtils.e(TAG, "checkCameraPermissionGenerally error, return false :", e);
            return false;
        }
    }


    private boolean isCameraUsable() {
        boolean canUse = true;
        try {
            camera = openCamera();
            Camera.Parameters mParameters = camera.getParameters();
            camera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
            LogUtils.e(TAG, "isCameraCanUse error, return false", e);
        }
        return canUse;
    }

    /**
     * Reads the hidden mHasPermission boolean from the opened Camera by reflection; the camera
     * stays open in the field until the caller releases it.
     */
    private boolean hasCameraPermissionFlag() {
        boolean hasPermission = true;
        try {
            camera = openCamera();
            Field field = camera.getClass().getDeclaredField("mHasPermission");
            field.setAccessible(true);
            hasPermission = (boolean) field.get(camera);
        } catch (Exception e) {
            LogUtils.e(TAG, "isHasCameraPermission error, return false : ", e);
        }
        return hasPermission;
    }

    /**
     * 判断是不是禁止申请
     */
    public boolean noAskCameraAnyMore(Activity activity) {
        // Runs a full camera check before asking the dispatcher whether the user chose not to be
        // asked again; on the listed ROMs that check opens the camera. A held permission always
        // yields false.
        boolean cameraPermission = checkCameraPermissionGenerally();
        return !cameraPermission && PermissionsDispatcher.noAskAnyMore(activity, PermissionsDispatcher.CAMERA_PERMISSIONS);
    }

    private void releaseCamera() {
        if (camera != null) {
            LogUtils.i(TAG, "releaseCamera");
            // The preview is stopped before release, and the field is nulled either way so that
            // openCamera opens a new camera next time.
            camera.stopPreview();
            camera.release();
        }
        camera = null;
    }

    private Camera openCamera() {
        // Reuses a camera that is already open instead of opening a second one.
        if (camera == null) {
            return Camera.open();
        }
        return camera;
    }

    /**
     * 权限判断
     * vivo、OPPO、魅族机型先尝试去录音，再根据录音状态判断是否有权限；其他机型调用系统权限查询
     *
     * @return boolean
     */
    public boolean checkMicPermissionGenerally() {
        LogUtils.i(TAG, "checkMicPermissionGenerally");
        // Releases any record left over from an earlier check before a new one is created.
        releaseAudioRecord();
        try {
            if (RomUtils.checkIsVivoRom() || RomUtils.checkIsOppoRom() || RomUtils.checkIsMeizuRom()) {
                //下面这个仅仅是模拟人为去录音，判断权限申请是否OK
                int rate = 44100;
                int channels = AudioFormat.CHANNEL_IN_STEREO;
                int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
                // Minimum buffer for 44100 Hz stereo 16-bit PCM. If this is an error code, the
                // AudioRecord constructor throws and the outer catch returns false.
                int miniBufferSize = AudioRecord.getMinBufferSize(rate, channels, audioEncoding);
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        rate, channels, audioEncoding, miniBufferSize);
                try {
                    audioRecord.startRecording();
                } catch (IllegalStateException e) {
                    LogUtils.e(TAG, "checkMicPermissionGenerally startRecording error, return false: " + e);
                    releaseAudioRecord();
                    return false;
                }
                // Permission here is judged by the recording state after startRecording, not by
                // the system query; the record is released before returning.
                boolean canReadAudio = AudioRecord.RECORDSTATE_RECORDING == audioRecord.getRecordingState();
                releaseAudioRecord();
                LogUtils.i(TAG, "checkMicPermissionGenerally in specific device, return %s ", canReadAudio);
                return canReadAudio;
            } else {
                boolean micPermission = PermissionsDispatcher.checkSelfPermission(context, PermissionsDispatcher.MICROPHONE_PERMISSIONS);
                LogUtils.i(TAG, "checkMicPermissionGenerally used checkSelfPermission, return value is: %s", micPermission);
                return micPermission;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "checkMicPermissionGenerally error, return false " + e);
            return false;
        }
    }

    private void releaseAudioRecord() {
        if (audioRecord != null) {
            // stop and release are called only on an initialized record; the field is nulled in
            // every case.
            if (audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED) {
                LogUtils.i(TAG, "releaseAudioRecord");
                audioRecord.stop();
                audioRecord.release();
            }
        }
        audioRecord = null;
    }

    /**
     * 判断是不是禁止申请
     */
    public boolean noAskMicAnyMore(Activity activity) {
        // Same pattern as the camera check: true only when the fresh check fails and the
        // dispatcher reports don't-ask-again.
        boolean micPermission = checkMicPermissionGenerally();
        return !micPermission && PermissionsDispatcher.noAskAnyMore(activity, PermissionsDispatcher.MICROPHONE_PERMISSIONS);
    }

    /**
     * 检测相机和麦克风权限
     *
     * @return 有权限返回 true，没有权限返回false
     */
    public boolean checkAndApplyPermission() {
        // Only checks and requests nothing: camera first, then microphone, and true only when both
        // pass.
        boolean cameraPermission = checkCameraPermissionGenerally();
        boolean microPermission = checkMicPermissionGenerally();
        LogUtils.i(TAG, "cameraPermission is: %s , microPermission is: %s", cameraPermission, microPermission);
        return cameraPermission && microPermission;
    }


}
