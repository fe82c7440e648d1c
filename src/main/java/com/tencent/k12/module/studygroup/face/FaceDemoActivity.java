/*
 * Runs the face-detection demo screen. It asks for camera and storage permission, then binds the
 * buttons and views and builds a FaceCameraHelper whose frame callback and click listeners each
 * receive this activity. The views and the helper exist only after permission is granted, which is
 * why the lifecycle methods check cameraHelper for null. Pausing, stopping and going back only
 * stop frame delivery; the camera and the models are released in onDestroy.
 */
package com.tencent.k12.module.studygroup.face;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.k12.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FaceDemoActivity extends AppCompatActivity {

    // UI组件
    private TextView timeResult;
    /**
     * Fields without private are reachable from the same-package callback and listener classes
     * that receive this activity.
     */
    EditText timeIntervalInput;
    private Button loadHasNoButton;
    private Button loadFarCloseButton;
    private Button startPreviewButton;
    private Button stopPreviewButton;
    private Button changeSmoothThrButton;
    private Button intervalButton;
    ImageView previewImage;
    TextView hasNoResultText;
    TextView farCloseResultText;
    private FrameLayout frameLayout;

    // 核心功能组件
    FaceCameraHelper cameraHelper;

    // 性能相关
    int frameCount = 0;
    /**
     * Running count and total time for the current batch of 50 frames, reset after each report.
     */
    long totalTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_demo);

        // 检查权限
        if (!checkPermissions()) {
            // Without permission the layout is shown, but no views are bound and no helper is
            // created until onRequestPermissionsResult sees both grants.
            requestCameraAndStoragePermissions();
        } else {
            bindViews();
            setupListeners();
        }
    }

    /**
     * 绑定UI组件
     */
    private void bindViews() {
        loadHasNoButton = findViewById(R.id.load_has_no_model);
        loadFarCloseButton = findViewById(R.id.load_far_close_model);
        startPreviewButton = findViewById(R.id.start_preview);
        stopPreviewButton = findViewById(R.id.stop_preview);
        previewImage = findViewById(R.id.img_pre_view);
        hasNoResultText = findViewById(R.id.pre_result_0);
        farCloseResultText = findViewById(R.id.pre_result_1);
        timeResult = findViewById(R.id.time_result);
        timeIntervalInput = findViewById(R.id.time_interval);
        intervalButton = findViewById(R.id.interval_btn);
        changeSmoothThrButton = findViewById(R.id.change_smooth_thr);
    }

    /**
     * 设置事件监听器
     */
    private void setupListeners() {
        // 初始化帮助类并设置监听
        cameraHelper = new FaceCameraHelper(this);
        cameraHelper.setFrameCaptureListener(new FaceDemoFrameCallback(this));

        // 设置按钮点击事件
        loadFarCloseButton.setOnClickListener(new FaceDemoFarCloseClickListener(this));
        loadHasNoButton.setOnClickListener(new FaceDemoHasNoClickListener(this));
        startPreviewButton.setOnClickListener(new FaceDemoStartClickListener(this));
        stopPreviewButton.setOnClickListener(new FaceDemoStopClickListener(this));
        changeSmoothThrButton.setOnClickListener(new FaceDemoNoOpClickListener(this));
        intervalButton.setOnClickListener(new FaceDemoIntervalClickListener(this));
    }

    /**
     * 记录帧处理时间
     */
    final void recordFrameTime(long processTime) {
        frameCount++;
        totalTime += processTime;

        if (frameCount == 50) {
            Date date = new Date();
            SimpleDateFormat sdFormat = new SimpleDateFormat("HH:mm:ss");

            // e.g. a total of 2500 ms over 50 frames shows 50 ms; the time shown is when the 50th
            // frame was recorded.
            int avgTime = (int) totalTime / 50;
            timeResult.setText("平均每帧处理耗时:" + avgTime + "ms"
                    + "    " + "采集时间:" + sdFormat.format(date));

            frameCount = 0;
            totalTime = 0;
        }
    }

    @Override
    protected void onDestroy() {
        if (cameraHelper != null) {
            // Releases the camera, models and RenderScript; the helper is null if permission was
            // never granted.
            cameraHelper.onDestroy();
        }
        super.onDestroy();
    }

    // 权限相关代码
    private boolean checkPermissions() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ((checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) &&
                        (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED));
    }

    private void requestCameraAndStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) ||
                    shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "Camera AND storage permission are required for this demo", Toast.LENGTH_LONG).show();
            }
            // Request code 100 must match the check in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            // Both results must be granted, in the order camera then storage as requested;
            // otherwise permission is asked for again.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // 权限获取成功
                bindViews();
                setupListeners();
            } else {
                requestCameraAndStoragePermissions();
            }
        }
    }

    @Override
    protected void onPause() {
        if (cameraHelper != null) {
            // Only stops re-queuing preview buffers; the camera stays open until onDestroy.
            cameraHelper.stopPreview();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (cameraHelper != null) {
            cameraHelper.stopPreview();
        }
        Toast.makeText(this, "停止识别！", Toast.LENGTH_SHORT).show();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // 调用父类方法
        super.onBackPressed();
        // 停止预览
        if (cameraHelper != null) {
            cameraHelper.stopPreview();
        }
        // finish runs after frame delivery has stopped; the camera itself is released in
        // onDestroy.
        finish();
    }
}
