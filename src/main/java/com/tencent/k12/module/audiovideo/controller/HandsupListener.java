/*
 * Applies the server's answer to a raise or cancel-hand request to the controller's UI. A non-zero
 * error shows a toast or a view for the codes it knows, then stops. Success with mode 1 enters the
 * waiting state with the returned rank. Any other mode returns the student to the raise button.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;

class HandsupListener implements BaseHandsUpCSHelper.IHandsupListener {
    final HandsupController controller;
    HandsupListener(HandsupController controller){this.controller=controller;}

    @Override
    public void onHandsup(int error, int mode, int rank) {
        if (error != 0) {
            LogUtils.i("HandsupController", "student handsup failed, errorCode is %d", error);
            switch (error) {
                case 100://100成员已经在上台
                    MiscUtils.showToast("你已经在上台了");
                    break;
                case 102://重复取消举手
                    MiscUtils.showToast("重复取消举手");
                    break;
                // A full queue shows the waiting view, but with replaced text instead of a rank.
                case 101:
                    controller.showWaitState();
                    controller.waitText.setText("举手人数已满");
                    break;
                case 3:
                    MiscUtils.showToast("服务器异常，请稍后重试");
                    break;
                // Code 104 refetches the class mode, so classModeListener can resync hands-up
                // mode.
                case 104:
                    controller.csHelper.getClassMode(controller.classId, controller.classModeListener);
                    break;
                case 4:
                    MiscUtils.showToast("请求参数错误");
                    break;
            }
            return;
        }
        // Unlisted error codes fall through the switch and are only logged.
        if (mode == 1) {//举手成功
            controller.studentHandsUp = true;
            controller.showWaitState();
            controller.updateWaitText(false, rank);
            // 没连接耳机展示耳机提示
            if (!controller.isHeadsetConnected()) {
                controller.showEarphoneTips(true);
            }
        } else {// 取消举手成功
            // A cancel reply when no hand is raised is ignored, leaving waitingCount and the views
            // untouched.
            if (!controller.studentHandsUp) {
                return;
            }
            controller.waitingCount = 0;
            controller.showHandsupAppear();
            // 隐藏耳机提示
            controller.showEarphoneTips(false);
            controller.studentHandsUp = false;
        }

    }

    @Override
    public void onFailed(int error, String msg) {
        LogUtils.i("HandsupController", "student handsup failed, errorCode is %d, msg is %s", error, msg);
    }
}
