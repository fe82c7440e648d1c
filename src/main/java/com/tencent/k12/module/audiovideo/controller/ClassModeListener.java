/*
 * Keeps the controller's hands-up flag in step with a fetched class mode. Mode 4 enters hands-up
 * mode and plays the line tween. Any other mode cancels all hands-ups, but only if the controller
 * was in hands-up mode. Errors are only logged.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.common.utils.LogUtils;

class ClassModeListener implements BaseHandsUpCSHelper.IClassModeListener{
    final HandsupController controller;
    ClassModeListener(HandsupController controller){
        this.controller=controller;
    }

    @Override
    public void onClassModeFetched(int errorCode, int classMode, int termId) {
        if (errorCode != 0) {
            LogUtils.i("HandsupController", "on class mode fetched failed, errorCode is %d", errorCode);
            return;
        }
        if (classMode == 4) {// in handsup mode
            // A repeated fetch that reports mode 4 again must not replay the tween, so it only
            // logs.
            if (controller.inHandsUpMode) {
                // has been in handsup mode
                LogUtils.i("HandsupController", "class has been on handsup mode");
                return;
            }
            controller.inHandsUpMode = true;
            controller.playHandsupToLineTween();
        } else {// not in handsup mode
            // If hands-up mode was never entered, there is nothing to cancel.
            if (!controller.inHandsUpMode) {
                return;
            }
            controller.cancelAllHandsup();
        }
    }

    @Override
    public void onFailed(int errorCode, String msg) {
        LogUtils.i("HandsupController", "on class mode fetched failed, errorCode is %d, errorMsg is %s", errorCode, msg);
    }
}
