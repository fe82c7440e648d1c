/*
 * Landscape screen that asks for camera and microphone access before moving on to the next page.
 * It inflates the layout and binds the views, then hands itself and the launch intent to a
 * PermissionApplyPresenter, which holds all the logic. Each resume marks the presenter visible and
 * re-runs its permission check, so coming back from a system dialog or from settings refreshes the
 * labels. Pause clears the visible flag. Clicks on the back button and on the two permission
 * labels go to whatever ActionClickListener the presenter installed.
 */
package com.tencent.k12.module.studygroup.group.view.preEnter;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.TextViewUtils;
import com.tencent.k12.commonview.activity.BaseActivity;

public class PermissionApplyActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = PermissionApplyActivity.class.getName();
    private ImageView micPermissionSuccessIcon;
    private ImageView cameraPermissionIcon;
    private TextView bigGoosePromptTv;
    private TextView micPermissionDescTv;
    private ImageView micPermissionIcon;
    private Button backButton;
    private PermissionApplyPresenter presenter;
    private ImageView cameraPermissionSuccessIcon;
    private ImageView bigGooseIcon;
    /**
     * Public because the presenter hides it directly when the source type is 1.
     */
    public TextView titleView;
    private TextView subtitleView;
    private ActionClickListener actionClickListener;
    private TextView micPermissionTv;
    private TextView cameraPermissionDescTv;
    private TextView cameraPermissionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sensor landscape is requested only from API 27 (O_MR1) on, and before the base onCreate
        // runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_apply);
        initView();
        // Must come after initView: the presenter's constructor installs the click listener and
        // may hide titleView, which would still be null before it.
        presenter = new PermissionApplyPresenter(this, getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resumed flag is read later by DelayedCheckTask; the goose animation plays only while
        // it is true.
        presenter.setonResume(true);
        presenter.checkPermissions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that the delayed goose animation does not play while the screen is in the
        // background.
        presenter.setonResume(false);
    }


    public void initView() {
        backButton = (Button) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        subtitleView = (TextView) findViewById(R.id.tv_subtitle);
        cameraPermissionIcon = (ImageView) findViewById(R.id.iv_camera_permission);
        cameraPermissionSuccessIcon = (ImageView) findViewById(R.id.iv_camera_permission_sucess);
        cameraPermissionTv = (TextView) findViewById(R.id.tv_camera_permission);
        cameraPermissionDescTv = (TextView) findViewById(R.id.tv_camera_permission_desc);
        micPermissionIcon = (ImageView) findViewById(R.id.iv_mic_permission);
        micPermissionSuccessIcon = (ImageView) findViewById(R.id.iv_mic_permission_sucess);
        micPermissionTv = (TextView) findViewById(R.id.tv_mic_permission);
        micPermissionDescTv = (TextView) findViewById(R.id.tv_mic_permission_desc);
        bigGoosePromptTv = (TextView) findViewById(R.id.tv_big_goose_prompt);
        bigGooseIcon = (ImageView) findViewById(R.id.iv_big_goose);
        backButton.setOnClickListener(this);
        cameraPermissionTv.setOnClickListener(this);
        micPermissionTv.setOnClickListener(this);
        // The same font file goes on the title, the subtitle and both permission labels; the
        // description texts keep the default font.
        TextViewUtils.setTextViewFonts(titleView, "STYuanti-SC-Bold.ttf");
        TextViewUtils.setTextViewFonts(subtitleView, "STYuanti-SC-Bold.ttf");
        TextViewUtils.setTextViewFonts(cameraPermissionTv, "STYuanti-SC-Bold.ttf");
        TextViewUtils.setTextViewFonts(micPermissionTv, "STYuanti-SC-Bold.ttf");

    }

    public void setActionClickListener(ActionClickListener listener) {
        this.actionClickListener = listener;
    }

    @Override
    public void onClick(View view) {

        // Clicks that arrive before the presenter installs its listener are dropped.
        if (null == actionClickListener) {
            return;
        }
        actionClickListener.onClick(view);
    }

    /**
     * These getters let the presenter reach the views it updates and animates.
     */
    public TextView getBigGoosePromptTv() {
        return bigGoosePromptTv;
    }

    public ImageView getBigGooseIV() {
        return bigGooseIcon;
    }

    /**
     * Receives every click forwarded by onClick; PermissionClickListener is the implementation the
     * presenter installs.
     */
    public interface ActionClickListener {
        void onClick(View view);
    }

    public TextView getCameraPermissionTv() {
        return cameraPermissionTv;
    }

    public ImageView getCameraPermissionSucIv() {
        return cameraPermissionSuccessIcon;
    }

    public TextView getMicPermissionTv() {
        return micPermissionTv;
    }

    public ImageView getMicPermissionSucIv() {
        return micPermissionSuccessIcon;
    }


}
