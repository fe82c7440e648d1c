/*
 * Shows the final device check report. The four pass flags for network, camera, mic and RAM are
 * set first, init builds the layout, and updateView picks a full-pass or problem layout and
 * reports the exposure. The two buttons send DeviceCheckEvent codes that depend on whether the
 * check runs inside a classroom. setInClassroom must come before init, because init reads the flag
 * to relabel the second button.
 */
package com.tencent.k12.module.devicecheck.checkview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.TextViewUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.devicecheck.DeviceCheckReport;
import com.tencent.k12.module.devicecheck.Utils.DeviceCheckCommonUtils;

public class ResultCheckView extends FrameLayout implements View.OnClickListener {
    private final String TAG = "ResultCheckView";

    private TextView btn1View;
    private TextView btn2View;
    private TextView tips1View;
    private TextView tips2View;
    private TextView tips3View;
    private TextView tips4View;
    private TextView tips5View;
    private LinearLayout tipsLayout;
    /**
     * Every flag starts true, so a check whose setter is never called counts as passed.
     */
    private boolean networkState = true;
    private boolean cameraState = true;
    private boolean micState = true;
    private boolean ramState = true;
    private boolean inClassroom;

    public ResultCheckView(@NonNull Context context) {
        super(context);
    }

    /**
     * The Boolean is unboxed, so a null argument throws NullPointerException.
     */
    public void setInClassroom(Boolean inClassroom) {
        this.inClassroom = inClassroom;
    }

    public void init() {

        // Inflation attaches the layout to this view, and every findViewById below depends on it.
        // init must run once before updateView or any click, since those use these fields.
        LayoutInflater.from(getContext()).inflate(R.layout.view_device_check_report, this);
        tips1View = (TextView) findViewById(R.id.tips1);
        TextViewUtils.setTextViewFonts(tips1View, "STYuanti-SC-Bold.ttf");
        tips2View = (TextView) findViewById(R.id.tips2);
        TextViewUtils.setTextViewFonts(tips2View, "STYuanti-SC-Bold.ttf");
        tips3View = (TextView) findViewById(R.id.tips3);
        TextViewUtils.setTextViewFonts(tips3View, "STYuanti-SC-Bold.ttf");
        tips4View = (TextView) findViewById(R.id.tips4);
        TextViewUtils.setTextViewFonts(tips4View, "STYuanti-SC-Bold.ttf");
        tips5View = (TextView)findViewById(R.id.tips5);
        TextViewUtils.setTextViewFonts(tips5View, "STYuanti-SC-Bold.ttf");
        tipsLayout = (LinearLayout) findViewById(R.id.tv_tips_lin);
        btn1View = (TextView) findViewById(R.id.tv_btn1);
        btn2View = (TextView) findViewById(R.id.tv_btn2);
        TextViewUtils.setTextViewFonts(btn1View, "STYuanti-SC-Bold.ttf");
        TextViewUtils.setTextViewFonts(btn2View, "STYuanti-SC-Bold.ttf");
        // Both buttons share this view's onClick, which tells them apart by id.
        btn1View.setOnClickListener(this);
        btn2View.setOnClickListener(this);

        // Outside the classroom the second button gets a new label; inside it, the button keeps
        // the layout's label.
        if (!inClassroom) {
            btn2View.setText("完成");
        }

        // 设置已检测的标志
        DeviceCheckCommonUtils.setHadCheckedInDB();
    }

    public void updateView() {
        // Tips 2 to 5 are hidden first, so a repeated call never leaves a tip from an earlier
        // result showing; updateBadView then reveals only the failing ones.
        tips2View.setVisibility(GONE);
        tips3View.setVisibility(GONE);
        tips4View.setVisibility(GONE);
        tips5View.setVisibility(GONE);

        // All four flags must be true for the pass layout; a single false flag picks the problem
        // layout.
        if (networkState && cameraState && micState && ramState) {
            updateGoodView();
            // The last report field is "1" for a full pass and "0" otherwise.
            DeviceCheckReport.report("device_probing_process","expose","check_report","","","1");
        } else {
            DeviceCheckReport.report("device_probing_process","expose","check_report","","","0");
            updateBadView();
        }
    }

    public void updateGoodView() {
        tips1View.setText("恭喜你，完美通过测试！");
        btn1View.setVisibility(GONE);
        tipsLayout.setVisibility(GONE);
        // With the first button hidden, the second widens to 164 dp and takes the pass background.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn2View.getLayoutParams();
        params.width = Utils.dp2px(164);
        btn2View.setBackgroundResource(R.drawable.btn_device_check_bg1);
    }

    public void setCameraState(boolean cameraState) {
        this.cameraState = cameraState;
    }

    public void setNetworkState(boolean networkState) {
        this.networkState = networkState;
    }

    public void setMicState(boolean micState) {
        this.micState = micState;
    }

    public void setRamState(boolean state) {
        this.ramState = state;
    }

    public void updateBadView() {
        // Each tip maps to one flag: tips2 to network, tips3 to camera, tips4 to mic and tips5 to
        // RAM, while tips1 serves as the heading.
        tipsLayout.setVisibility(VISIBLE);
        if (!networkState) {
            tips2View.setVisibility(VISIBLE);
        }
        if (!cameraState) {
            tips3View.setVisibility(VISIBLE);
        }
        if (!micState) {
            tips4View.setVisibility(VISIBLE);
        }
        if (!ramState) {
            tips5View.setVisibility(VISIBLE);
        }

        btn1View.setVisibility(VISIBLE);
        tips1View.setText("检测报告");
        // Both buttons share the row at 144 dp each, narrower than the 164 dp single button of the
        // pass layout.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) btn2View.getLayoutParams();
        params1.width = Utils.dp2px(144);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) btn1View.getLayoutParams();
        params2.width = Utils.dp2px(144);
        btn2View.setBackgroundResource(R.drawable.btn_device_check_bg2);
    }

    @Override
    public void onClick(View v) {
        // Button 1 always sends event 6 to ask for a rerun. Button 2 sends 5 outside the classroom
        // and 8 inside it, each after its own click report. Other ids are ignored.
        switch (v.getId()) {
            case R.id.tv_btn1:
                DeviceCheckReport.report("device_probing_process","click","check_report","check_again","","");
                EventMgr.getInstance().notify("DeviceCheckEvent", Integer.valueOf(6));
                break;
            case R.id.tv_btn2:
                if (!inClassroom) {
                    DeviceCheckReport.report("device_probing_process","click","check_report","start_class","","");
                    EventMgr.getInstance().notify("DeviceCheckEvent", Integer.valueOf(5));
                } else {
                    // 在教室模式返回
                    DeviceCheckReport.report("device_probing_process","click","check_report","finish","","");
                    EventMgr.getInstance().notify("DeviceCheckEvent", Integer.valueOf(8));
                }

                break;
            default:
                break;
        }
    }



}
