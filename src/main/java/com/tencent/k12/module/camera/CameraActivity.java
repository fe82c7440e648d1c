/*
 * Full-screen camera screen that either triggers a capture or lets the user pick an image from the
 * gallery, and returns the chosen photo to its caller through setResult. Opening the camera is
 * deferred: onResume posts InitCameraRunnable 200 ms later. startCameraView either starts
 * CameraView or goes through the runtime camera permission request, showing a rationale dialog
 * first when the system asks for one. A picked image becomes a PhotoInfo shown in
 * PhotoDialogFragment. uploadPhoto finishes with RESULT_OK carrying the photo tag, thumbnail URI
 * and the caller's request extra, while the cancel paths end in onCameraClose with
 * RESULT_CANCELED.
 */
package com.tencent.k12.module.camera;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.cameraview.CameraView;
import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.R;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.permission.PermissionManager;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.commonview.activity.BaseActivity;
import com.tencent.k12.kernel.report.Report;

public class CameraActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "CameraActivity";
    private static final int REQ_CAMERA_PERMISSION = 100;
    /**
     * Passed to PhotoDialogFragment as its request code, not to startActivityForResult.
     */
    private static final int REQ_PHOTO_UPLOAD = 101;
    private static final int REQ_PHOTO_PICKED = 102;
    private static final String PHOTO_DIALOG_FRAGMENT_TAG = "photo";
    private static final String PERMISSION_DIALOG_FRAGMENT_TAG = "permission";

    private CameraView mCameraView;
    private ImageView mCameraClose;
    private ImageView mCameraSwitch;
    private ImageView mCameraGallery;
    private ImageView mTakePicture;
    TextView mHintTextView;
    private Dialog mAlertDialog;

    private int mCurrentFlash = CameraView.FLASH_OFF;   // 相机当前的flash状态，默认关闭
    int mDisplayOrientation = 0;             // 相机当前的方向，用于动画的旋转角度计算
    int mLastOrientation = -1;
    private OrientationEventListener mDisplayOrientationDetector;         // 检查传感器方向的事件监听器
    private PermissionManager mPermissionManager;
    /**
     * Time of the last accepted shutter press in milliseconds; 0 means no press has been accepted
     * yet.
     */
    private long mLastCameraActionTime = 0;
    private final long TAKE_PICTURE_MIN_INTERNAL = 500;  // 拍照点击最短事件间隔
    /**
     * Set once a gallery pick has opened the upload dialog. While it is true, onResume does not
     * reopen the camera behind that dialog.
     */
    boolean mIsPickPhotoStarted = false;
    /**
     * Created at field initialisation so initView can register it on the CameraView.
     */
    private CameraView.Callback mCameraViewCallback = new CameraViewCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The logging delegate is installed before any view work, so every later CameraLog call
        // goes through it at INFO level and above.
        initLogDelegate();
        setContentView(R.layout.activity_camera);
        initView();
        initDisplayOrientationDetector();
        // Released in onDestroy through unregisterGrantObserver.
        mPermissionManager = new PermissionManager();
    }

    private void initView() {
        mCameraView = findViewById(R.id.camera);
        if (mCameraView != null) {
            mCameraView.addCallback(mCameraViewCallback);
        }
        mCameraClose = findViewById(R.id.camera_close);
        mCameraClose.setOnClickListener(mOnCameraClose);
        mCameraSwitch = findViewById(R.id.camera_torch);
        mCameraSwitch.setOnClickListener(mOnSwitchFlashClicked);
        mCameraGallery = findViewById(R.id.camera_album);
        mCameraGallery.setOnClickListener(mOnPickPhotoClicked);
        mTakePicture = findViewById(R.id.camera_takepic);
        mTakePicture.setOnClickListener(mOnTakePictureClicked);
        mHintTextView = findViewById(R.id.camera_hint);
        if (mHintTextView != null) {
            mHintTextView.setVisibility(View.GONE);
        }
    }

    private void initDisplayOrientationDetector() {
        mDisplayOrientationDetector = new OrientationChangeListener(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsPickPhotoStarted) {
            return;
        }
        // Runs on every resume without a pending upload dialog, including the return from the
        // permission dialog, the settings screen or a cancelled gallery pick.
        initCameraView();
    }

    final void initCameraView() {
        // Any start-failure dialog is dismissed and dropped first, so coming back from the
        // settings page begins without a stale dialog.
        dismissDialog();
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new InitCameraRunnable(this), 200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // A malformed result and a denial both toast and close with RESULT_CANCELED. A grant is
        // not acted on here.
        if (requestCode == REQ_CAMERA_PERMISSION) {
            if (permissions.length != 1 || grantResults.length != 1) {
                CameraLog.i(TAG, "onRequestPermissionsResult, error on requesting camera permission");
                MiscUtils.showShortToast(R.string.camera_permission_not_granted);

                onCameraClose();
            }
            // The length check comes first so that reading grantResults[0] cannot throw when the
            // request was interrupted and returned empty arrays.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                CameraLog
                        .i(TAG, "onRequestPermissionsResult, camera permission is not granted");
                MiscUtils.showShortToast(R.string.camera_permission_not_granted);
                onCameraClose();
            }
        }
    }

    @Override
    protected void onPause() {
        try {
            // The camera is stopped on every pause. A failure to stop is treated as fatal and
            // closes the screen with RESULT_CANCELED.
            mCameraView.stop();
        } catch (Exception e) {
            CameraLog.e(TAG, "onPause, stop camera fail", e);
            MiscUtils.showShortToast(R.string.camera_error);
            onCameraClose();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPermissionManager != null) {
            mPermissionManager.unregisterGrantObserver();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CameraLog
                .i(TAG, "onActivityResult, requestCode:" + requestCode + " resultCode:" + resultCode
                                + " data:" + data);

        // Only a successful gallery pick is handled. After a cancelled pick, mIsPickPhotoStarted
        // is still false, so onResume reopens the camera.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_PHOTO_PICKED:
                    checkPickedPhoto(data);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // onCameraClose sets RESULT_CANCELED and finishes before the default back handling runs.
        onCameraClose();
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CameraLog.i(TAG, "onSaveInstanceState called");
    }

    final void startCameraView() {
        boolean cameraPermissionEnable =
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED;

        CameraLog.i(TAG, "ContextCompat.checkSelfPermission: %s", cameraPermissionEnable);
        if (cameraPermissionEnable) {    // 检测权限是否开启，如果开启启动相机
            try {
                if (mCameraView.start()) {   // 尝试打开摄像头，如果打开成功，显示
                    CameraLog.i(TAG, "CameraView start success");
                    showHint();
                } else {
                    CameraLog.i(TAG, "CameraView start fail");
                    showCameraStartFailDialog();
                }
            } catch (Exception e) {
                CameraLog.e(TAG, "CameraView start exception", e);
                showCameraStartFailDialog();
            }
        } else {
            boolean rationaleEnable =
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);

            CameraLog.i(TAG, "ActivityCompat.shouldShowRequestPermissionRationale: %s",
                    rationaleEnable);
            if (rationaleEnable) {
                // 如果给用户展示权限解释的话，先弹出Dialog，让用户确认点击后，再请求权限
                PermissionDialogFragment
                        .newInstance(R.string.camera_permission_confirmation,
                                new PermissionDialogCallback(this))
                        .show(getSupportFragmentManager(), PERMISSION_DIALOG_FRAGMENT_TAG);
            } else {
                // Without a rationale the system permission dialog is requested directly, and
                // PermissionTipsRunnable is posted to the UI thread 100 ms later.
                ActivityCompat
                        .requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQ_CAMERA_PERMISSION);

                ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new PermissionTipsRunnable(this), 100);
            }
        }
    }

    /**
     * 显示相机打开失败的警告框
     */
    private void showCameraStartFailDialog() {
        // The dialog is built once and reused until dismissDialog clears it. OK opens this app's
        // system settings page so the user can grant the camera, and Cancel closes the screen with
        // RESULT_CANCELED.
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(this).setMessage(R.string.camera_start_fail).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onCameraClose();
                    dialog.dismiss();
                }
            }).create();
        }

        // Repeated start failures while the dialog is up do not show it twice.
        if (!mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }

    /**
     * 关闭信息提示
     */
    private void dismissDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }

    private View.OnClickListener mOnCameraClose = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onCameraClose();
        }
    };

    /**
     * 跳转本地图库
     */
    final void onPickPhoto() {
        CameraLog.i(TAG, "pickPhoto");
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        startActivityForResult(i, REQ_PHOTO_PICKED);
        Report.k12Builder().setAction(Report.Action.CLICK).
                setModuleName("photo").
                setTarget("gallery").
                submit("photo_go_gallery");
    }

    private View.OnClickListener mOnPickPhotoClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onPickPhoto();
        }
    };

    /**
     * 拍照
     */
    final void onTakePicture() {
        long currentTime = System.currentTimeMillis();
        // Presses within 500 ms of the last accepted one are dropped. For example, if a press is
        // accepted at t=1000, presses at 1400 and 1500 are ignored, and one at 1501 is taken and
        // becomes the new reference. The time is recorded before the open-camera check, so a press
        // while the camera is closed still starts the window.
        if (mLastCameraActionTime == 0 || currentTime - mLastCameraActionTime > TAKE_PICTURE_MIN_INTERNAL) {
            mLastCameraActionTime = currentTime;
        } else {
            return;
        }
        if (mCameraView == null || !mCameraView.isCameraOpened()) {
            return;
        }
        CameraLog.i(TAG, "takePicture");
        try {
            // A failed capture is only logged, and the screen stays open.
            mCameraView.takePicture();
        } catch (Exception e) {
            CameraLog.i(TAG, "take picture error, exception info is %s", e.getMessage());
        }
    }

    private View.OnClickListener mOnTakePictureClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onTakePicture();
        }
    };

    private void checkPickedPhoto(Intent data) {
        try {
            // A null intent and a missing URI both toast camera_no_image and leave the user on the
            // camera screen.
            if (data == null) {
                CameraLog.i(TAG, "checkPickedPhoto, data is null");
                MiscUtils.showShortToast(R.string.camera_no_image);
            } else {
                Uri photoUri = data.getData();
                if (photoUri != null) {
                    CameraLog.i(TAG, "checkPickedPhoto, image uri = %s", photoUri.toString());
                    PhotoInfo pickedTag = new PhotoInfo(PhotoInfo.TYPE_NONE, String.valueOf(System.currentTimeMillis()),
                            photoUri.getPath(), photoUri.toString());
                    showPhotoUploadDialog(pickedTag);
                    // onActivityResult runs before the following onResume, so setting the flag
                    // here stops that onResume from restarting the camera behind the upload
                    // dialog.
                    mIsPickPhotoStarted = true;
                } else {
                    CameraLog.i(TAG, "checkPickedPhoto, image uri is null");
                    MiscUtils.showShortToast(R.string.camera_no_image);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.e(TAG, "checkPickedPhoto error, %s", ex.getMessage());
        }
    }

    /**
     * Toggles only between FLASH_OFF and FLASH_TORCH, keeping mCurrentFlash and the icon in step
     * with the CameraView. It does nothing while the camera is closed.
     */
    final void onSwitchFlashMode() {
        if (mCameraView != null && mCameraView.isCameraOpened()) {
            if (mCurrentFlash == CameraView.FLASH_OFF) { // 关闭状态 -> 开启状态
                mCameraView.setFlash(CameraView.FLASH_TORCH);
                mCurrentFlash = CameraView.FLASH_TORCH;
                mCameraSwitch.setImageResource(R.drawable.icon_camera_torch_on);
            } else {            // 开启状态 -> 关闭状态
                mCameraView.setFlash(CameraView.FLASH_OFF);
                mCurrentFlash = CameraView.FLASH_OFF;
                mCameraSwitch.setImageResource(R.drawable.icon_camera_torch_off);
            }
        }
    }

    private View.OnClickListener mOnSwitchFlashClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onSwitchFlashMode();
        }
    };

    /**
     * 关闭常亮灯
     */
    final void closeCameraFlash() {
        // Unlike onSwitchFlashMode, this only ever turns the torch off, and leaves an already-off
        // flash untouched.
        if (mCameraView != null && mCameraView.isCameraOpened()) {
            if (mCurrentFlash != CameraView.FLASH_OFF) { // 开启状态 -> 关闭状态
                mCameraView.setFlash(CameraView.FLASH_OFF);
                mCurrentFlash = CameraView.FLASH_OFF;
                mCameraSwitch.setImageResource(R.drawable.icon_camera_torch_off);
            }
        }
    }

    final void dispatchOnDisplayOrientationChanged(int newOrientation) {
        CameraLog.i(TAG, "dispatchOnDisplayOrientationChanged, orientation = %d", newOrientation);
        mDisplayOrientation = newOrientation;
        // Only 0 and 270 move the icons; other values just update mDisplayOrientation. For 270 the
        // close, flash and gallery icons turn to 90 degrees over 300 ms, and 0 turns them back.
        // The shutter button is not rotated.
        if (newOrientation == 0) {
            if (mCameraSwitch != null && mCameraGallery != null && mCameraClose != null) {
                mCameraSwitch.animate().rotation(0).setDuration(300).start();
                mCameraGallery.animate().rotation(0).setDuration(300).start();
                mCameraClose.animate().rotation(0).setDuration(300).start();
            }
        } else if (newOrientation == 270) { // 需要顺时针旋转90度
            if (mCameraSwitch != null && mCameraGallery != null && mCameraClose != null) {
                mCameraSwitch.animate().rotation(90).setDuration(300).start();
                mCameraGallery.animate().rotation(90).setDuration(300).start();
                mCameraClose.animate().rotation(90).setDuration(300).start();
            }
        }
    }

    final void enableDisplayOrientationDetector() {
        if (mDisplayOrientationDetector != null) {
            try {
                // An exception from enable is logged and swallowed, so a missing sensor does not
                // stop the screen.
                mDisplayOrientationDetector.enable();
            } catch (Exception e) {
                CameraLog.e(TAG, "enableDisplayOrientationDetector exception", e);
            }
            CameraLog.i(TAG, "enable Display Orientation Detector in CameraActivity");
        }
    }

    final void disableDisplayOrientationDetector() {
        if (mDisplayOrientationDetector != null) {
            mDisplayOrientationDetector.disable();
            CameraLog.i(TAG, "disable Display Orientation Detector in CameraActivity");
        }
    }

    private void initLogDelegate() {
        CameraLogDelegate cameraLogDelegate = CameraLogDelegate.getInstance();
        cameraLogDelegate.setMinimumLoggingLevel(android.util.Log.INFO);
        CameraLog.setLoggingDelegate(cameraLogDelegate);
    }

    private void showHint() {
        if (mHintTextView != null) {
            // ShowViewTask runs as the fade starts and HideViewTask once the hint reaches alpha 0
            // after 4 seconds.
            mHintTextView.animate().setDuration(4000).alpha(0.0f).withStartAction(new ShowViewTask(this)).withEndAction(new HideViewTask(this)).start();
        }
    }

    final void showPhotoUploadDialog(PhotoInfo pickedTag) {
        CameraLog.i(TAG, "showPhotoUploadDialog enter");
        PhotoDialogFragment photoDialogFragment = PhotoDialogFragment.newInstance(pickedTag, REQ_PHOTO_UPLOAD, mUploadCallback);
        // commitAllowingStateLoss lets the dialog be added even after state has been saved, as can
        // happen while returning from the gallery. The commit is skipped once the activity is
        // destroyed, and a failed commit is only logged.
        if (photoDialogFragment != null && getSupportFragmentManager() != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (fragmentTransaction != null) {
                fragmentTransaction.add(photoDialogFragment, PHOTO_DIALOG_FRAGMENT_TAG);
                if (!isActivityDestroyed()) {
                    try {
                        fragmentTransaction.commitAllowingStateLoss();
                        CameraLog.i(TAG, "showPhotoUploadDialog success");
                    } catch (Exception e) {
                        CameraLog.i(TAG, "showPhotoUploadDialog fail", e);
                    }
                }
            }
        }
    }

    private PhotoDialogFragment.Callback mUploadCallback = new PhotoDialogCallback(this);

    /**
     * A null photo is ignored. Otherwise the result is set and the activity finished before the
     * report is submitted, and the report is sent only when the photo carries report parameters.
     */
    final void uploadPhoto(PhotoInfo photoInfo) {
        if (photoInfo == null) {
            return;
        }
        CameraLog.i(TAG, "uploadPhoto, upload photo path = %s", photoInfo.getThumbnailPath());
        sendPhoto(photoInfo);
        if (photoInfo.getReportParam() != null) {
            if (BuildDef.debug) {
                LogUtils.d(TAG, "Photo Param %s", photoInfo.getReportParam().toString());
            }
            Report.reportCustomData("uploadimage", true, -1, photoInfo.getReportParam(), false);
        }
    }

    /**
     * Besides the photo's tag and thumbnail URI, the launching intent's request string is copied
     * back unchanged when present.
     */
    private void sendPhoto(PhotoInfo photoInfo) {
        Intent intent = new Intent();
        if (photoInfo != null) {
            intent.putExtra("tag", photoInfo.getTag());
            intent.putExtra("thumbnail", photoInfo.getThumbnailUri());
        }
        Intent originalIntent = this.getIntent();
        if (originalIntent != null) {
            String request = IntentUtils.safeGetStringFromIntent("request", originalIntent);
            if (request != null) {
                intent.putExtra("request", request);
            }
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    final void onCameraClose() {
        // The original launch intent is returned as the data of the cancelled result.
        setResult(Activity.RESULT_CANCELED, getIntent());
        finish();
    }

}
