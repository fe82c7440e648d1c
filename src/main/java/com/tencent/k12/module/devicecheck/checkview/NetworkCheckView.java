/*
 * Runs the network check step. startChecking shows a progress animation, schedules a poll task
 * after 100 ms on the UI handler and starts the ping in the background. When a level arrives
 * through showCheckResult, the progress is hidden, the level is stored in checkState and one of
 * three result layouts is shown. Check again restarts the flow, and next cancels the poll task and
 * posts DeviceCheckEvent 2. init must be called first, since the constructor creates neither the
 * manager nor the progress reference.
 */
package com.tencent.k12.module.devicecheck.checkview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.devicecheck.DeviceCheckReport;
import com.tencent.k12.module.devicecheck.checkview.widget.NetworkCheckProgress;

public class NetworkCheckView extends BaseDeviceCheckView implements View.OnClickListener {
    private final String TAG = "NetworkCheckView";
    public NetworkCheckProgress progressView;
    NetworkCheckMgr checkMgr;
    int defaultState = 4;
    int checkStep = 0;
    int maxStep = 3;

    private NetworkCheckMgr.NetworkCheckStateListener checkOverListener = new NetworkCheckOverListener(this);

    public NetworkCheckView(@NonNull Context context) {
        super(context);
    }

    public void init() {
        button1.setText("重新检测");
        button1.setBackgroundResource(R.drawable.btn_device_check_bg2_style1);
        button2.setText("下一步");
        button2.setBackgroundResource(R.drawable.btn_device_check_bg2);
        progressView = (NetworkCheckProgress) findViewById(R.id.progress_network);
        checkMgr = new NetworkCheckMgr();
        checkMgr.setListener(checkOverListener);
        startChecking();
    }

    public void initState() {
        startChecking();
    }

    /**
     * Resets checkState first, so a retry after a result starts again from STATE_NORMAL.
     */
    private void startChecking() {
        checkState = STATE_NORMAL;
        showChecking(true);
        progressView.startRun();
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(startPingTask, 100);
        checkMgr.startPing();
    }

    /**
     * Levels 2, 3 and 4 follow getLatencyLevel's scale. Any other value still hides the progress
     * and posts the event, but leaves the content as it was.
     */
    public void showCheckResult(int state) {
        showChecking(false);
        checkState = state;
        EventMgr.getInstance().notify("DeviceCheckEvent", Integer.valueOf(7));
        switch (state) {
            case 2:   //good
                showGoodResult();
                break;
            case 3:   //not bad
                showNotBadResult();
                break;
            case 4:   //bad
                showBadResult();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn1:
                DeviceCheckReport.report("device_probing_process", "click", "network_result",
                        "check_again", "", "");
                // Check again reruns the whole check and also posts event 7, as showCheckResult
                // does.
                startChecking();
                EventMgr.getInstance().notify("DeviceCheckEvent", Integer.valueOf(7));
                break;
            case R.id.tv_btn2:
                DeviceCheckReport.report("device_probing_process", "click", "network_result",
                        "next", "", "");
                // The pending poll task is cancelled before moving on, so it cannot fire after
                // leaving this step.
                removeRunnable();
                EventMgr.getInstance().notify("DeviceCheckEvent", Integer.valueOf(2));
                break;
            default:
                break;
        }
    }
    /**
     * Progress and result content never show together: one is VISIBLE while the other is GONE.
     */
    public void showChecking(boolean isOn){
        if (isOn) {
            progressView.setVisibility(VISIBLE);
            contentLayout.setVisibility(GONE);
        } else {
            progressView.setVisibility(GONE);
            contentLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the retry button and widens next to 164 dp. The other two results show retry again and
     * set both buttons back to 144 dp, undoing this after a rerun.
     */
    private void showGoodResult() {
        titleImage.setImageResource(R.drawable.icon_network_good);
        button1.setVisibility(View.GONE);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) button2.getLayoutParams();
        params2.width = Utils.dp2px(164f);
        button2.setBackgroundResource(R.drawable.btn_device_check_bg1);
        tips1.setText("网络状态：良好");
        tips2.setVisibility(View.INVISIBLE);
    }

    private void showNotBadResult() {
        titleImage.setImageResource(R.drawable.icon_network_notbad);
        button1.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) button2.getLayoutParams();
        params2.width = Utils.dp2px(144f);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) button1.getLayoutParams();
        params1.width = Utils.dp2px(144f);

        button1.setBackgroundResource(R.drawable.btn_device_check_bg2_style1);
        button2.setBackgroundResource(R.drawable.btn_device_check_bg2);
        tips1.setText("网络状态：一般");
        tips2.setText("如遇网络延迟请刷新教室重试哦");
    }

    private void showBadResult() {
        titleImage.setImageResource(R.drawable.icon_network_bad);
        button1.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) button2.getLayoutParams();
        params2.width = Utils.dp2px(144f);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) button1.getLayoutParams();
        params1.width = Utils.dp2px(144f);

        button1.setBackgroundResource(R.drawable.btn_device_check_bg2_style1);
        button2.setBackgroundResource(R.drawable.btn_device_check_bg2);
        tips1.setText("网络状态：较差");
        tips2.setText("网络不稳定，调整好网络后，课堂体验更流畅哦");
    }


    /**
     * Scheduled by startChecking and cancelled by removeRunnable; it holds this view.
     */
    Runnable startPingTask = new NetworkCheckPollTask(this);

    /**
     * The null check matters because progressView is only set in init. Any pending poll task is
     * removed from the UI handler.
     */
    public void removeRunnable(){
        if (progressView != null){
            progressView.onStop();
        }
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(startPingTask);
    }

}
