/*
 * Applies hands-up status pushes and member-full notices to the controller, ignoring any event
 * whose termId differs from controller.classId. Status 0 ends a talk or a raised hand. Status 1
 * refreshes the queue rank. Statuses 2 and 4 move a raised student on stage, reopening the live
 * page if the app is in the background. A failure cancels an active talk or hand when in hands-up
 * mode with handsupEnabled cleared.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;

class HandsupStatusChangeListener implements BaseHandsUpCSHelper.IHandsupStatusChangeListener{
    final HandsupController controller;
    HandsupStatusChangeListener(HandsupController controller){
        this.controller=controller;
    }

    @Override
    public void onHandsupStatusChange(int status, int termId, int rank) {
        if (termId != controller.classId) {
            LogUtils.i("HandsupController", "receive push type 11, termId is not the same, curTermId is %d, push termId is %d",
                    controller.classId, termId);
            return;
        }
        switch (status) {
            case 0:// 老师挂断
                // While handsupEnabled is set and the student is not both in hands-up mode and
                // raised, a status 0 only clears handsupEnabled and returns. After that, status 0
                // falls through to the cancel logic.
                if ((!controller.inHandsUpMode || !controller.studentHandsUp) && controller.handsupEnabled) {
                    if (controller.handsupEnabled) {
                        // 重新进入handsup模式,
                        controller.handsupEnabled = false;
                        LogUtils.i("HandsupController", "first in");
                    }
                    LogUtils.i("HandsupController", "is not in handsup mode");
                    return;
                }
                // An on-stage talk takes precedence over a pending raised hand.
                if (controller.onStage) {
                    // 连麦中，老师挂断
                    controller.onTeacherCancelTalk();
                } else if (controller.studentHandsUp) {
                    // Rank -1 leaves the raised hand in place.
                    if (rank != -1) {
                        controller.onTeacherCancelHandsUp();// 挂断连麦
                    } else {
                        LogUtils.i("HandsupController", "rank is -1, do not cancel");
                    }
                }
                break;
            case 1:
                //hand up
                if (controller.studentHandsUp) {
                    // rank的情况处理
                    controller.updateWaitText(false, rank);
                }
                break;
            case 3:
                break;
            // Status 4 first marks the hand raised and a role change pending, so the student goes
            // on stage even if the local raise flag was clear. Status 2 needs the flag to be set
            // already.
            case 2:// 连麦中
            case 4:// 老师同意你举手，等待上麦
                if (status == 4) {
                    controller.studentHandsUp = true;
                    controller.pendingRoleChange = true;
                }
                if (controller.onStage) {
                    LogUtils.i("HandsupController", "you have on stage.");
                    break;
                }

                if (controller.studentHandsUp) {
                    // From the background, the live course page is reopened with classId and
                    // courseMode, and the device vibrates for 2000 ms before markOnStage.
                    if (controller.inBackground) {
                        LocalUri.openPage("livecourse?abstractid=%d&coursemode=%s", controller.classId, controller.courseMode);
                        controller.vibrator.vibrate(2 * 1000);
                    }
                    controller.markOnStage();
                    if (!controller.isHeadsetConnected()) {
                        controller.showEarphoneTips(true);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMemberFull(int termId, boolean memberFull) {
        if (termId != controller.classId) {
            LogUtils.i("HandsupController", "receive push type 11, termId is not the same, curTermId is %d, push termId is %d",
                    controller.classId, termId);
            return;
        }
        // A full queue shows the waiting view with the full-queue text and rank -1, unless the
        // student is on stage.
        if (memberFull && !controller.onStage) {
            controller.showWaitState();
            controller.updateWaitText(memberFull, -1);
            return;
        }
        // Once the queue is no longer full, or the student is on stage, a student without a raised
        // hand gets the raise button back.
        if (!controller.studentHandsUp) {
            controller.showHandsupAppear();
        }
    }

    @Override
    public void onFailed(int error, String msg) {
        LogUtils.i("HandsupController", "receive push type 11 failed errorCode is %d, errorMsg is %s", error, msg);
        // A failed push read in hands-up mode, after handsupEnabled was cleared, is handled like
        // the teacher hanging up.
        if (controller.inHandsUpMode && !controller.handsupEnabled) {
            if (controller.onStage) {
                // 连麦中，老师挂断
                controller.onTeacherCancelTalk();
            } else if (controller.studentHandsUp) {
                controller.onTeacherCancelHandsUp();// 挂断连麦
            }
            return;
        }
        // Otherwise a set handsupEnabled is only cleared, the same as the first status 0.
        if (controller.handsupEnabled) {
            // 重新进入handsup模式,
            controller.handsupEnabled = false;
        }
    }
}
