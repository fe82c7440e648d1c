/*
 * Shows the camera check step. init turns the shared card into a clear or not clear question,
 * shows the preview surface from the inflated layout and, on API 21 and up, clips it to an
 * outline. A click on either answer button stores STATE_PASS or STATE_FAIL, reports the choice and
 * posts DeviceCheckEvent with value 3. The constructor does not call init, so init must run before
 * the card is shown or clicked.
 */
package com.tencent.k12.module.devicecheck.checkview;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.devicecheck.DeviceCheckReport;
import com.tencent.k12.module.devicecheck.checkview.widget.CameraSurfaceView;

public class CameraCheckView extends BaseDeviceCheckView implements View.OnClickListener {
    private final String TAG = "CameraCheckView";
    public CameraSurfaceView cameraView;

    public CameraCheckView(@NonNull Context context) {
        super(context);
    }

    /**
     * Both answer buttons get 144 dp widths by changing their LinearLayout params in place. The
     * title image and the second tip are hidden for this step.
     */
    public void init() {
        tips1.setText("摄像头画面是否清晰？");
        button1.setText("不清晰");
        button2.setText("清晰");
        button1.setVisibility(View.VISIBLE);
        button2.setVisibility(View.VISIBLE);
        tips2.setVisibility(View.GONE);
        titleImage.setVisibility(View.GONE);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) button2.getLayoutParams();
        params2.width = Utils.dp2px(144f);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) button1.getLayoutParams();
        params1.width = Utils.dp2px(144f);

        button1.setBackgroundResource(R.drawable.btn_device_check_bg2);
        button2.setBackgroundResource(R.drawable.btn_device_check_bg2);

        cameraView  = (CameraSurfaceView) findViewById(R.id.camera_view);

        cameraView.setFocusable(true);
        cameraView.setVisibility(View.VISIBLE);

        // Outline providers and clipToOutline exist only from API 21, so older devices show the
        // preview unclipped.
        if (Build.VERSION.SDK_INT >= 21) {
            ClipOutlineProvider clipOutlineProvider =  new ClipOutlineProvider(this);
            cameraView.setOutlineProvider(clipOutlineProvider);
            cameraView.setClipToOutline(true);
        }
    }

    /**
     * Resets only the stored outcome; the texts and preview set by init stay as they are.
     */
    public void initState() {
        checkState = STATE_NORMAL;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // tv_btn2 carries the clear answer and tv_btn1 the not clear one; both paths post the
            // same event value.
            case R.id.tv_btn2:
                checkState = STATE_PASS;
                DeviceCheckReport.report("device_probing_process", "click", "camera", "clear", "", "");
                EventMgr.getInstance().notify("DeviceCheckEvent", Integer.valueOf(3));
                break;
            case R.id.tv_btn1:
                checkState = STATE_FAIL;
                DeviceCheckReport.report("device_probing_process", "click", "camera", "not_clear", "", "");
                EventMgr.getInstance().notify("DeviceCheckEvent", Integer.valueOf(3));
                break;
            default:
                break;

        }
    }
}
