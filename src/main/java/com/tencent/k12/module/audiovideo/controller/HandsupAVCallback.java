/*
 * Handles the result of an IEduLive audio/video request for HandsupController. An errCode of 0
 * enables external camera capture, marks the student on stage and starts the talk UI. Any other
 * code clears onStage, cancels talking and shows a toast with the code.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.k12.common.utils.MiscUtils;

class HandsupAVCallback implements IEduLive.IAVCallback {
    final HandsupController controller;

    HandsupAVCallback(HandsupController controller) {
        this.controller = controller;
    }

    @Override
    public void onComplete(int errCode, String msg) {
        if (errCode == 0) {
            controller.enableExternalCamera();
            controller.onStage = true;
            controller.showTalkState();
            controller.startDotsAnimation();
            return;
        }
        controller.onStage = false;
        controller.cancelStudentTalk();
        MiscUtils.showToast("与老师连接失败，请退出房间后重试(" + errCode + ")");
    }
}
