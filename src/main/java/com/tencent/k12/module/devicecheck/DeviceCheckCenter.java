/*
 * Switches the device-check content area between the network, camera, microphone and result pages,
 * keeping the step progress bar in line with each page's checkState. Each page view is created and
 * init-ed on its first visit and only reset with initState on later visits. The result page
 * combines the three checks with a memory test to set the final step. checkType records the page
 * on screen; DeviceCheckPresenter reads it to manage the camera preview and sets it to 0 for the
 * home view.
 */
package com.tencent.k12.module.devicecheck;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.k12.common.utils.PhoneModel;
import com.tencent.k12.module.devicecheck.checkview.CameraCheckView;
import com.tencent.k12.module.devicecheck.checkview.MicrophoneView;
import com.tencent.k12.module.devicecheck.checkview.NetworkCheckView;
import com.tencent.k12.module.devicecheck.checkview.ResultCheckView;
import com.tencent.k12.module.devicecheck.checkview.widget.CheckProcess;

public class DeviceCheckCenter {
    /**
     * Values 1 to 4 name the pages changeCheckType can show; values 5 to 8 are commands handled
     * only by the presenter's event observer.
     */
    public static final int TYPE_NETWORK = 1;
    public static final int TYPE_CAMERA = 2;
    public static final int TYPE_MICROPHONE = 3;
    public static final int TYPE_RESULT = 4;

    public static final int TYPE_EXIT = 5;
    public static final int TYPE_CHECK_AGAIN = 6;
    public static final int TYPE_NETWORK_RESULT = 7;
    public static final int TYPE_ENTER_CLASSROOM = 8;

    /**
     * 0 means no check page is showing.
     */
    public int checkType = 0;
    NetworkCheckView networkCheckView;
    public CameraCheckView cameraCheckView;
    public MicrophoneView microphoneView;
    public ResultCheckView resultCheckView;
    FrameLayout container;
    Context context;
    public CheckProcess checkProcess;
    /**
     * This flag is passed to ResultCheckView only when that view is first created; later changes
     * do not reach it.
     */
    private Boolean inClassroom;

    public DeviceCheckCenter(Context context, FrameLayout container, CheckProcess checkProcess) {
        this.container = container;
        this.context = context;
        this.checkProcess = checkProcess;
    }

    public void showNetworkCheckResult() {
        if (networkCheckView == null) {
            return;
        }
        // The reported value is checkState minus 2, so status 4 is reported as "2".
        DeviceCheckReport.report("device_probing_process", "expose", "network_result", "", "", String.valueOf(networkCheckView.checkState - 2));
        // Redraws step 1 with the network view's current checkState.
        checkProcess.step(1, networkCheckView.checkState);
    }

    public void setInClassroom(Boolean inClassroom) {
        this.inClassroom = inClassroom;
    }

    public void changeCheckType(int type) {
        // The container is cleared before the switch. A type outside 1 to 4, or a result request
        // made before all three check views exist, therefore leaves it empty with checkType
        // unchanged.
        container.removeAllViews();
        switch (type) {
            case 1:
                if (networkCheckView == null) {
                    networkCheckView = new NetworkCheckView(context);
                    networkCheckView.init();
                } else {
                    networkCheckView.initState();
                }
                checkProcess.step(1, networkCheckView.checkState);
                container.addView(networkCheckView);
                checkType = 1;
                break;
            case 2:
                DeviceCheckReport.report("device_probing_process", "expose", "camera", "", "", "");
                if (cameraCheckView == null) {
                    cameraCheckView = new CameraCheckView(context);
                    cameraCheckView.init();
                } else {
                    cameraCheckView.initState();
                }
                checkProcess.step(2, cameraCheckView.checkState);
                checkProcess.initTv(2);
                container.addView(cameraCheckView);
                checkType = 2;
                break;
            case 3:
                DeviceCheckReport.report("device_probing_process", "expose", "microphone", "", "", "");
                // Step 2 is redrawn with the camera's state before step 3 starts, so moving on
                // records the camera outcome.
                if (cameraCheckView != null) {
                    checkProcess.step(2, cameraCheckView.checkState);
                }
                if (microphoneView == null) {
                    microphoneView = new MicrophoneView(context);
                    microphoneView.init();
                } else {
                    microphoneView.initState();
                }
                checkProcess.step(3, microphoneView.checkState);
                checkProcess.initTv(3);
                container.addView(microphoneView);
                checkType = 3;
                break;
            case 4:
                // The result page needs all three check views, so if any page was never visited
                // the method returns here.
                if (networkCheckView == null || cameraCheckView == null || microphoneView == null) {
                    return;
                }
                if (microphoneView != null) {
                    checkProcess.step(3, microphoneView.checkState);
                }
                if (resultCheckView == null) {
                    resultCheckView = new ResultCheckView(context);
                    // The flag is set before init so that init already sees it.
                    resultCheckView.setInClassroom(inClassroom);
                    resultCheckView.init();
                }
                checkProcess.initTv(4);
                // result becomes true when any item is flagged. A checkState of 4, or a low-memory
                // device, sets it and passes false to the matching setter; otherwise true is
                // passed. For example, network 2, camera 4 and microphone 2 with enough memory
                // give step(4, 4).
                boolean result = false;
                if (networkCheckView.checkState == 4) {
                    result = true;
                    resultCheckView.setNetworkState(false);
                } else {
                    resultCheckView.setNetworkState(true);
                }
                if (cameraCheckView.checkState == 4) {
                    result = true;
                    resultCheckView.setCameraState(false);
                } else {
                    resultCheckView.setCameraState(true);
                }
                if (microphoneView.checkState == 4) {
                    result = true;
                    resultCheckView.setMicState(false);
                } else {
                    resultCheckView.setMicState(true);
                }
                if (isDeviceLowMemory()) {
                    result = true;
                    resultCheckView.setRamState(false);
                } else {
                    resultCheckView.setRamState(true);
                }
                // The final step gets state 4 if anything was flagged and state 2 otherwise, the
                // same values the check views use.
                if (result) {
                    checkProcess.step(4, 4);
                } else {
                    checkProcess.step(4, 2);
                }
                // updateView applies the four setter values before the view is added back to the
                // container.
                resultCheckView.updateView();
                container.addView(resultCheckView);
                checkType = 4;
                break;
        }

    }

    /**
     * 判断设备是否为低内存设备
     */
    private boolean isDeviceLowMemory() {
        // The answer sets the RAM item on the result page and can flag the result on its own.
        return PhoneModel.isLowMemory(context, 4096);
    }

    public void changeStatus(int status) {

    }

    public void changeTypeAndStatus(int type, int status) {
        changeCheckType(type);
        changeStatus(status);
    }

    /**
     * Resets only the step progress bar; the page views keep their state until changeCheckType
     * calls initState on them.
     */
    public void initProcess() {
        checkProcess.initView();
    }
}
