/*
 * Shows whether the app holds the phone, storage, location, microphone and camera permission
 * groups and whether its notifications are enabled, and sends the user to system settings to
 * change them. Each of the six rows uses this activity as its click listener. onClick routes the
 * five permission rows to the permission settings page and the notification row to a separate
 * settings page. onResume rewrites all six status labels, so they are recomputed whenever the
 * screen becomes visible again, including after the user comes back from settings.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.tencent.k12.R;
import com.tencent.k12.common.permission.PermissionUtils;
import com.tencent.k12.common.permission.PermissionsDispatcher;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;

public class PrivacySettingActivity extends CommonActionBarActivity implements View.OnClickListener {
    private static final String TAG = "PrivacySettingActivity";

    private View deviceView;
    private View storageView;
    private View locationView;
    private View micView;
    private View cameraView;
    private View notificationView;

    private TextView deviceTv;
    private TextView storageTv;
    private TextView locationTv;
    private TextView micTv;
    private TextView cameraTv;
    private TextView notificationTv;

    /**
     * Opens the screen with an explicit intent that carries no extras, since the screen needs no
     * input.
     */
    public static void startToMe(Context context) {
        context.startActivity(new Intent(context, PrivacySettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initListeners();
    }

    /**
     * Sets the layout and action bar before any lookup, because findViewById only finds views of a
     * layout that has already been set.
     */
    private void initViews() {
        setContentView(R.layout.activity_privacy_setting);
        CommonActionBar actionBar = new CommonActionBar(this);
        actionBar.setTitle("隐私设置");
        actionBar.setLeftImageView(R.drawable.commonactionbar_back);
        setActionBar(actionBar);

        deviceView = findViewById(R.id.device_permission_rl);
        storageView = findViewById(R.id.storage_permission_rl);
        locationView = findViewById(R.id.location_permission_rl);
        micView = findViewById(R.id.mic_permission_rl);
        cameraView = findViewById(R.id.camera_permission_rl);
        notificationView = findViewById(R.id.notification_permission_rl);


        deviceTv = findViewById(R.id.deviceTv);
        storageTv = findViewById(R.id.storageTv);
        locationTv = findViewById(R.id.locationTv);
        micTv = findViewById(R.id.micTv);
        cameraTv = findViewById(R.id.cameraTv);
        notificationTv = findViewById(R.id.notificationTv);
    }

    /**
     * Must run after initViews, which fills the row fields that this method dereferences.
     */
    private void initListeners() {
        deviceView.setOnClickListener(this);
        storageView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        micView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        notificationView.setOnClickListener(this);
    }

    /**
     * Views with any other id fall through the switch and do nothing. Both settings helpers
     * receive the base context rather than the activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.device_permission_rl:
            case R.id.storage_permission_rl:
            case R.id.location_permission_rl:
            case R.id.mic_permission_rl:
            case R.id.camera_permission_rl:
                PermissionUtils.toPermissionSetting(getBaseContext());
                break;
            case R.id.notification_permission_rl:
                PermissionUtils.goIntentSetting(getBaseContext());
                break;
        }
    }

    /**
     * Refreshing here rather than in onCreate means a permission granted or revoked in system
     * settings shows up as soon as the user returns. Each group gets the 'enabled' text when
     * checkSelfPermission reports it held and the 'go to settings' text otherwise.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (PermissionsDispatcher.checkSelfPermission(this, PermissionsDispatcher.PHONE_PERMISSIONS)) {
            deviceTv.setText("已开启");
        } else {
            deviceTv.setText("去设置");
        }

        if (PermissionsDispatcher.checkSelfPermission(this, PermissionsDispatcher.STORAGE_PERMISSIONS)) {
            storageTv.setText("已开启");
        } else {
            storageTv.setText("去设置");
        }

        if (PermissionsDispatcher.checkSelfPermission(this, PermissionsDispatcher.LOCATION_PERMISSIONS)) {
            locationTv.setText("已开启");
        } else {
            locationTv.setText("去设置");
        }

        if (PermissionsDispatcher.checkSelfPermission(this, PermissionsDispatcher.MICROPHONE_PERMISSIONS)) {
            micTv.setText("已开启");
        } else {
            micTv.setText("去设置");
        }

        if (PermissionsDispatcher.checkSelfPermission(this, PermissionsDispatcher.CAMERA_PERMISSIONS)) {
            cameraTv.setText("已开启");
        } else {
            cameraTv.setText("去设置");
        }

        // hasSound is the app-wide notification switch reported by NotificationManagerCompat, not
        // a runtime permission, so it is read separately from the five checks above.
        boolean hasSound = NotificationManagerCompat.from(this).areNotificationsEnabled();

        if (hasSound) {
            notificationTv.setText("已开启");
        } else {
            notificationTv.setText("去设置");
        }
    }
}
