/*
 * On a successful fetch that reports mode 4, marks the controller as in hands-up mode, plays the
 * tween, then asks the helper for the full current hands-up state of the term, which arrives at
 * the controller's statusChangeListener. Other modes do nothing, and a mode that is already active
 * is not skipped.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.common.utils.LogUtils;

class CurrentStateClassModeListener implements BaseHandsUpCSHelper.IClassModeListener{
    final HandsupController controller;
    CurrentStateClassModeListener(HandsupController controller){
        this.controller=controller;
    }

    @Override
    public void onClassModeFetched(int errorCode, int classMode, int termId) {
        if (errorCode != 0) {
            LogUtils.i("HandsupController", "on class mode fetched failed, errorCode is %d", errorCode);
            return;
        }
        if (classMode == 4) {// in handsup mode
            controller.inHandsUpMode = true;
            controller.playHandsupToLineTween();
            controller.csHelper.getCurrentHandsUpStateAll(termId, controller.statusChangeListener);
        }
    }

    @Override
    public void onFailed(int errorCode, String msg) {
        LogUtils.i("HandsupController", "on class mode fetched failed, errorCode is %d, errorMsg is %s", errorCode, msg);
    }
}
