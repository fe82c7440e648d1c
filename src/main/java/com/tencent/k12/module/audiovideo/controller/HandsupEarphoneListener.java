/*
 * Stores every earphone status change on the controller. Only while the student has a hand raised
 * or is on stage does it forward the status to csHelper for the class and show the earphone tip
 * when no headset is connected. Failures are only logged.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.common.utils.LogUtils;

class HandsupEarphoneListener implements EarphoneStatusReceiver.IEarphoneStatusChangeListener {
    final HandsupController controller;

    HandsupEarphoneListener(HandsupController controller) {
        this.controller = controller;
    }

    @Override
    public void onStatusChanged(int status) {
        controller.handsupStatus = status;
        if (controller.studentHandsUp || controller.onStage) {
            controller.csHelper.changeEarPhoneStatus(status, controller.classId);
            controller.setEarphoneTipsVisible(!controller.isHeadsetConnected());
        }
    }

    @Override
    public void onFailed(int code, String desc) {
        LogUtils.i("HandsupController", "change ear phone status failed: errorCode is %d. errorMsg is %s", code, desc);
    }
}
