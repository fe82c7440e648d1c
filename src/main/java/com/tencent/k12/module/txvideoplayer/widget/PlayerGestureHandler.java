/*
 * Handles delayed messages for the player gesture controller on the looper of the thread that
 * created the handler. Message 1 ends a gesture: it hides the brightness or volume view and fades
 * out the time container after a seek. It also clears each active gesture flag and sends one
 * gesture_fullscreen exposure report for each flag that was set. Message 2 decides whether the
 * play control view hides now or waits.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.k12.common.utils.AnimateLayoutTool;
import com.tencent.k12.kernel.report.Report;

import java.util.HashMap;

class PlayerGestureHandler extends Handler {

    final PlayerGestureController controller;

    PlayerGestureHandler(PlayerGestureController controller)
    {
        super();
        this.controller = controller;
    }

    public void handleMessage(Message msg) {
        // 1: hide the gesture views and report the finished gestures; 2: hide the control view unless the user is interacting
        if (1 == msg.what) {
            if (this.controller.mBrightOrVolumeOpView != null) {
                this.controller.mBrightOrVolumeOpView.setVisibility(View.GONE);
            }
            // endGesture has applied the seek already; the time view fades out here.
            if (this.controller.seeking) {
                AnimateLayoutTool.showOrHideViewInAlphaAnimate(this.controller.mTimeContainer, false);
            }
            // Because each flag is cleared here, a gesture is reported once even if message 1
            // arrives again.
            if (this.controller.seeking) {
                this.controller.seeking = false;
                HashMap<String, String> reportParams = new HashMap<String, String>();
                reportParams.put("gesture", "seek");
                Report.reportExposed("gesture_fullscreen", reportParams, false);
            }
            if (this.controller.brightnessAdjusting) {
                this.controller.brightnessAdjusting = false;
                HashMap<String, String> reportParams = new HashMap<String, String>();
                reportParams.put("gesture", "brightness");
                Report.reportExposed("gesture_fullscreen", reportParams, false);
            }
            if (this.controller.volumeAdjusting) {
                this.controller.volumeAdjusting = false;
                HashMap<String, String> reportParams = new HashMap<String, String>();
                reportParams.put("gesture", "volume");
                Report.reportExposed("gesture_fullscreen", reportParams, false);
            }
        } else if (2 == msg.what) {
            // While a gesture is active, the hide is postponed by refreshing the user action time
            // instead.
            if (this.controller.gestureActive) {
                this.controller.refreshUserActionTimeAndDelayHideCtrlView();
            } else {
                this.controller.hidePlayCtrlView();
            }
        }
    }
}
