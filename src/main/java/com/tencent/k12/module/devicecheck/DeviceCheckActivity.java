/*
 * Hosts the device-check screen: it inflates the layout, looks up the views and hands control to a
 * DeviceCheckPresenter, which drives the check pages through a DeviceCheckCenter. The presenter
 * reads several public view fields directly, so initView must set them before the presenter is
 * built. Clicks on the back, start-check and enter-classroom views all go through one
 * ActionClickListener that the presenter installs. Resume, pause and destroy are forwarded to the
 * presenter, so it can stop and restart the camera preview and remove pending runnables.
 */
package com.tencent.k12.module.devicecheck;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.TextViewUtils;
import com.tencent.k12.commonview.activity.BaseActivity;
import com.tencent.k12.module.devicecheck.checkview.widget.CheckProcess;

public class DeviceCheckActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = DeviceCheckActivity.class.getName();
    /**
     * The public view fields are read and changed by DeviceCheckPresenter and hold views only
     * after initView has run.
     */
    public Button btnBack;

    public RelativeLayout homeView;
    public LinearLayout contentView;
    public CheckProcess checkProcess;
    public FrameLayout baseContent;
    public TextView enterClassroomTv;
    private TextView titleTv;
    private TextView subtitleTv;
    private TextView startCheckTv;

    private DeviceCheckPresenter presenter;
    private ActionClickListener actionClickListener;

    /**
     * Computes the image's right margin in pixels. A box 0.75 of the screen height, scaled by
     * 1/0.512, is centred across the width and 112 is subtracted. For a 1080 x 2340 screen the box
     * is 1582 wide, giving (2340 - 1582) / 2 - 112 = 267. Narrow screens can yield a negative
     * margin.
     */
    private int calcImageMarginRight() {
        int realHeight = MiscUtils.getScreenRealHeight(this);
        int realWidth = MiscUtils.getScreenRealWidth(this);
        double height = realHeight * 0.75 / 0.512;
        return (realWidth - (int) height) / 2 - 112;
    }

    private ImageView daodaoImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 27 and above, the sensor landscape orientation is requested before
        // super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_check);
        // initView has to run before the presenter is created, because the presenter's constructor
        // reads enterClassroomTv, baseContent and checkProcess.
        initView();
        presenter = new DeviceCheckPresenter(this, getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    public void initView() {
        this.btnBack = (Button) this.findViewById(R.id.btn_back);
        titleTv = (TextView) this.findViewById(R.id.tv_title);
        subtitleTv = (TextView) this.findViewById(R.id.tv_subtitle);
        startCheckTv = (TextView) this.findViewById(R.id.tv_start_check);
        enterClassroomTv = (TextView) this.findViewById(R.id.tv_enter_classroom);
        checkProcess = (CheckProcess) this.findViewById(R.id.device_check_base_process);
        homeView = (RelativeLayout) this.findViewById(R.id.device_check_home_view);
        contentView = (LinearLayout) this.findViewById(R.id.check_content_view);
        daodaoImg = (ImageView) this.findViewById(R.id.img_daodao);
        RelativeLayout.LayoutParams daodaoImgLayoutParams = (RelativeLayout.LayoutParams) daodaoImg.getLayoutParams();
        daodaoImgLayoutParams.setMargins(0, 0, calcImageMarginRight(), 0);
        baseContent = (FrameLayout) this.findViewById(R.id.check_base_content);
        TextViewUtils.setTextViewFonts(titleTv, "STYuanti-SC-Bold.ttf");
        TextViewUtils.setTextViewFonts(subtitleTv, "STYuanti-SC-Bold.ttf");
        TextViewUtils.setTextViewFonts(startCheckTv, "STYuanti-SC-Bold.ttf");
        // All three click targets share this activity as their listener, and onClick forwards each
        // click to the presenter's listener.
        this.btnBack.setOnClickListener(this);
        startCheckTv.setOnClickListener(this);
        enterClassroomTv.setOnClickListener(this);

    }

    public void setActionClickListener(DeviceCheckActivity.ActionClickListener listener) {
        actionClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before the presenter has set a listener are ignored.
        if (null == actionClickListener) {
            return;
        }
        actionClickListener.onClick(v);
    }

    public interface ActionClickListener {
        void onClick(View view);
    }


}
