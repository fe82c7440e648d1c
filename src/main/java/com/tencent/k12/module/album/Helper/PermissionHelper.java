/*
 * Checks storage-write and camera permissions for a FragmentActivity. When a permission is
 * missing, it either shows a rationale dialog or requests it directly. Dialog answers go through
 * the callback classes and IPermissionRequestListener, while system grant results return to the
 * activity under RequestCode values. When the camera permission is already granted, some ROMs get
 * an extra check that opens the camera, sharing one Camera field across the check steps and
 * releasing it before returning.
 */
package com.tencent.k12.module.album.Helper;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.tencent.k12.R;
import com.tencent.k12.common.misc.RomUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.camera.PermissionDialogFragment;

import java.lang.reflect.Field;

public class PermissionHelper {

    private static final String FRAGMENT_TAG = "permission";

    private final String TAG="PermissionHelper";

    /**
     * activity and listener are package-visible because the dialog callback classes read them.
     */
    FragmentActivity activity;

    IPermissionRequestListener listener;


    public PermissionHelper(FragmentActivity activity, IPermissionRequestListener listener) {
        this.activity = activity;
        this.listener = listener;
    }


    /**
     * Checks WRITE_EXTERNAL_STORAGE. When the permission is already granted it does nothing and
     * never notifies the listener.
     */
    public void checkWriteContactsPermission() {
        boolean hasPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        LogUtils.i(TAG,"check write permission: %s", hasPermission);
        if (!hasPermission) {
            boolean shouldShowPermissionRequest = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            LogUtils.i(TAG,"should Show Write Request Permission: %s", shouldShowPermissionRequest);
            if (shouldShowPermissionRequest) {
               PermissionDialogFragment.newInstance(R.string.write_permission_confirmation,
                                                    new WritePermissionCallback(this)).show(activity.getSupportFragmentManager(), FRAGMENT_TAG);
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        RequestCode.REQUEST_CODE_WRITE);
            }
        }
    }

    /**
     * The listener is called here only when the permission is already granted. After a dialog or
     * system request, the outcome comes through CameraPermissionCallback or the activity's result
     * handler.
     */
    public void checkCameraPermission() {
        boolean hasPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        LogUtils.i(TAG,"check camera permission: %s",hasPermission);
        if (!hasPermission) {
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.CAMERA);
            LogUtils.i(TAG,"Should Show Camera Request Permission: %s",showRationale);
            if (showRationale) {
               PermissionDialogFragment.newInstance(R.string.camera_permission_confirmation,
                                                     new CameraPermissionCallback(this)).show(activity.getSupportFragmentManager(), FRAGMENT_TAG);
            } else {
                LogUtils.i(TAG,"not granted: request permission");
                ActivityCompat.requestPermissions(activity,
                        new String[] { Manifest.permission.CAMERA },
                        RequestCode.REQUEST_CODE_CAMERA);
            }
        } else {
            // Even with the permission granted, this ends in cancel if the camera check fails,
            // with the same toast as a refusal.
            if (isCameraUsable()) {
                LogUtils.i(TAG,"onCameraRequestConform");
                listener.onCameraRequestConform();
            } else {
                LogUtils.i(TAG,"Camera PermissionDialogFragment, user canceled");
                MiscUtils.showShortToast(R.string.camera_permission_not_granted);
                listener.onCameraRequestCancel();
            }
        }
    }

    /**
     * 监测摄像头是否可以正常工作。
     * @return  返回true，可以正常工作，返回false，不能正常工作。
     */
    private boolean isCameraUsable(){
        try{
            // Only ROMs matched by these three RomUtils checks open the camera; any other ROM
            // counts as usable without opening it.
            if (RomUtils.checkIsVivoRom() || RomUtils.checkIsOppoRom() || RomUtils.checkIsMeizuRom() ){
                if(!isCameraAccessible())
                {
                    releaseCamera();
                    LogUtils.i(TAG, "camaera can not use");
                    return false;
                }

                // The reflective field check runs only on API 23 and above.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!hasSystemCameraPermission())
                    {
                        releaseCamera();
                        LogUtils.i(TAG, "camaera has no permission");
                        return false;
                    }
                }
            }
        }catch (Exception ex){
            releaseCamera();
            return false;
        }

        // Every return path releases the camera, so the check never leaves it open.
        releaseCamera();
        return true;
    }

    /**
     * Holds the camera that isCameraAccessible opened so hasSystemCameraPermission can reuse it.
     * It is null again after releaseCamera.
     */
    private Camera camera;

    /**
     * 尝试通过open camera，来判断是否可用
     * @return  返回true可以使用，返回false不可以使用
     */
    private boolean isCameraAccessible() {
        try {
            camera = acquireCamera();
            Camera.Parameters params = camera.getParameters();
            camera.setParameters(params);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 通过反射读取 camera 的 mHasPermission 字段判断是否有权限，读取失败时视为有权限
     * @return 返回True 有权限。 返回false无权限
     */
    private boolean hasSystemCameraPermission(){
        try {
            // Reuses the camera that isCameraAccessible left open when called right after it.
            camera = acquireCamera();
            final Field field = camera.getClass().getDeclaredField("mHasPermission");
            field.setAccessible(true);
            return (Boolean) field.get(camera);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Does not store a newly opened camera; callers assign the result to the camera field so that
     * releaseCamera can close it.
     */
    private Camera acquireCamera() {
        if (camera == null) {
            return  Camera.open();
        }
        return camera;

    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
        }
        camera = null;
    }

    public interface IPermissionRequestListener {
        void onCameraRequestConform();
        void onCameraRequestCancel();
    }
}
