/*
 * Lets the user pick an avatar source from the device album, or take a new photo, and returns the
 * cropped result to the activity that started it. Images load on a separate thread and reach the
 * grid through AlbumRefreshHandler. The grid adapter reads the image list, grid and cell size back
 * through AlbumAdapterListener. A chosen picture or a fresh camera shot goes to ClipImageActivity,
 * and only its OK result is passed back before this activity finishes. Permission results decide
 * whether loading restarts, a prompt is shown or the activity closes.
 */
package com.tencent.k12.module.album;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.GridView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.permission.PermissionTipsDialog;
import com.tencent.k12.common.permission.PermissionsDispatcher;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.PhotoSaveTool;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.report.EventReport;
import com.tencent.k12.module.album.Adapt.AlbumGridViewAdapt;
import com.tencent.k12.module.album.Adapt.SingleImageModel;
import com.tencent.k12.module.album.Helper.AlbumCacheHelper;
import com.tencent.k12.module.album.Helper.PermissionHelper;
import com.tencent.k12.module.album.Helper.RequestCode;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 相册Activity
 */

public class AlbumActivity extends CommonActionBarActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    public static final String AVATAR_URL_EXTRA = "avatarUrl";
    public static final String FILE_PROVIDER_AUTHORITY = "com.tencent.k12.fileprovider";

    /**
     * Target file of the last camera capture; onActivityResult reads it back, so it must outlive
     * the camera round trip.
     */
    private File cameraImageFile;
    private PermissionHelper permissionHelper;
    ArrayList<SingleImageModel> imageList;
    GridView gridView;
    AlbumRefreshHandler refreshHandler;
    private AlbumGridViewAdapt gridAdapter;
    int imageSize;
    private final String logTag = "AlbumActivity";

    /**
     * Builds the intent from the current foreground activity but starts it from the given one, so
     * the album result arrives in that activity's onActivityResult under REQUEST_CODE_ALBUM.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(AppRunTime.getInstance().getCurrentActivity(), AlbumActivity.class);
        activity.startActivityForResult(intent, RequestCode.REQUEST_CODE_ALBUM);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        initViews();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // 检查存储权限
        checkStoragePermission(this);
    }

    private void initViews() {
        gridView = (GridView) findViewById(R.id.album_container);

        CommonActionBar actionBar = new CommonActionBar(this);
        setActionBar(actionBar);
        actionBar.setTitle("所有照片");
        actionBar.setLeftTitle("取消");
        actionBar.setLeftTitleColor(getResources().getColor(R.color.black));
        // Cancel only finishes the activity without setting a result, so the caller receives
        // RESULT_CANCELED.
        actionBar.setLeftClickedListener(new AlbumCloseClickListener(this));
    }

    private void initData() {
        imageList = new ArrayList<>();

        // Created on the UI thread during onCreate, so the handler's messages are handled there
        // and may touch the grid.
        refreshHandler = new AlbumRefreshHandler(this);

        gridAdapter = new AlbumGridViewAdapt(this, new AlbumAdapterListener(this));

        // Four columns share the screen width minus 15dp of spacing; e.g. a 1080 px screen where
        // 15dp is 45 px gives (1080 - 45) / 4 = 258 px after integer division.
        imageSize = (MiscUtils.getScreenWidth() - Utils.dp2px(15.0F)) / 4;

        // Loading starts only after imageList, refreshHandler, gridAdapter and imageSize are set,
        // so a loader working on this activity finds them in place.
        startLoadingImages();
    }

    private void startLoadingImages() {
        loadImagesInBackground();
    }

    private void loadImagesInBackground() {
        // Each call starts a new thread, so a permission grant that calls this again runs another
        // load alongside any earlier one.
        new Thread(new AlbumImageLoader(this)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the shared album cache when this screen is destroyed, so cached images are not
        // held beyond it.
        AlbumCacheHelper.getInstance().clearCache();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionTipsDialog.dismissDialog();

        // 获取存储权限
        if (requestCode == 0) {
            // The try block catches failures such as empty permission or result arrays and logs
            // them instead of crashing.
            try {
                if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        showStoragePermissionDialog();
                    } else {
                        loadImagesInBackground();
                    }
                }
            } catch (Exception e) {
                LogUtils.e(logTag, e.toString());
            }
        }

        // 获取存储权限，权限失败提示弹框显示
        if (requestCode == 300 && permissions.length > 0 && grantResults.length > 0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImagesInBackground();
            } else {
                // When the system will no longer show its own rationale, the app's dialog explains
                // the need; otherwise the user simply declined and the album closes.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showStoragePermissionDialog();
                } else {
                    finish();
                }
            }
        }

        // The camera result must contain exactly one entry; anything else is treated like a denial
        // and shows the same toast.
        if (requestCode == 301) {
            if (permissions.length != 1 || grantResults.length != 1) {
                LogUtils.i(logTag, "onRequestPermissionsResult, error on requesting camera permission");
                MiscUtils.showShortToast(R.string.camera_permission_not_granted);
                return;
            }
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                LogUtils.i(logTag, "onRequestPermissionsResult, camera permission is not granted");
                MiscUtils.showShortToast(R.string.camera_permission_not_granted);
            } else {
                LogUtils.i(logTag, "success to get camera permission");
                openCamera();
            }
        }
    }

    private void showStoragePermissionDialog() {
        DialogUtil.createDialog(AlbumActivity.this, null,
                "该功能需要赋予访问存储的权限，不开启将无法正常工作", "取消", "确定",
                new AlbumDialogDismissListener(AlbumActivity.this),
                new AlbumDialogCloseListener(AlbumActivity.this)).setMsgMaxLines(1).show();
    }

    /**
     * Entry point for grid taps. A null path stands for the camera option and starts the
     * permission flow, while a real path goes straight to cropping; each branch reports its own
     * click event.
     */
    final void onAvatarSourceChosen(String path) {
        if (path == null) {
            // 没有path表示用户选择了拍照选项
            requestCameraPermission();
            EventReport.ClickBuilder().init("profile_photo", "take_photo", "", true).report();
        } else {
            startClipImage(path);
            EventReport.ClickBuilder().init("profile_photo", "album", "", true).report();
        }
    }

    private void startClipImage(String path) {
        ClipImageActivity
                .prepare()
                .inputPath(path)              // 设置输入源图片路径
                .startForResult(this, RequestCode.REQUEST_CODE_CLIP_IMAGE);        // 启动跳转并接收返回
    }

    private void requestCameraPermission() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this, new CameraPermissionListener(this));
        }

        permissionHelper.checkCameraPermission();

        // Apart from the helper's own check, a missing camera permission also posts
        // CameraPermissionDialogRunnable 100 ms later on the UI thread.
        boolean isPermitted = PermissionsDispatcher.checkSelfPermission(this, PermissionsDispatcher.CAMERA_PERMISSIONS);
        // 检查有没有这个权限
        if (!isPermitted) {
            // 延时显示弹框
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new CameraPermissionDialogRunnable(this), 100);
        }
    }

    /**
     * Asks the system camera to write a JPEG into a new file from PhotoSaveTool. If no camera app
     * handles the intent, it only logs; if the file cannot be created, it does nothing.
     */
    final void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (intent.resolveActivity(getPackageManager()) != null) {
            cameraImageFile = PhotoSaveTool.createImageFile();
            if (cameraImageFile != null) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, cameraImageFile);
                } else {
                    uri = Uri.fromFile(cameraImageFile);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                startActivityForResult(intent, RequestCode.REQUEST_CODE_TAKE_PHOTO);
            }
        } else {
            // 没有相机使用
            LogUtils.i(logTag, "no camera to use");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled camera or crop, are ignored and the
        // album stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RequestCode.REQUEST_CODE_TAKE_PHOTO:
                    if (cameraImageFile != null) {
                        // The captured file is cropped like an album pick, and the media scan
                        // broadcast lets the gallery index the new photo.
                        startClipImage(cameraImageFile.getAbsolutePath());

                        // 触发一次系统的图片扫描，让系统知道这有一张新图片
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                                + cameraImageFile.getAbsolutePath())));
                    }
                    break;
                case RequestCode.REQUEST_CODE_CLIP_IMAGE:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }


    /**
     * 图片刷新 handler
     */
    static class AlbumRefreshHandler extends Handler {
        /**
         * Holds the activity weakly so a queued refresh message does not keep a destroyed activity
         * alive; handleMessage returns early once it has been collected.
         */
        WeakReference<AlbumActivity> activityRef = null;

        public AlbumRefreshHandler(AlbumActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void handleMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }

            // The first message attaches the adapter to the grid; later messages only notify it
            // that imageList changed.
            if (activityRef.get().gridView.getAdapter() == null) {
                activityRef.get().gridView.setAdapter(activityRef.get().gridAdapter);
            } else {
                activityRef.get().gridAdapter.notifyDataSetChanged();
            }

            super.handleMessage(msg);
        }
    }
}
