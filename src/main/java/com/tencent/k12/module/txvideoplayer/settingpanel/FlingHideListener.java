/*
 * Gesture listener that closes the setting view when the user flings to the right.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.k12.common.utils.LogUtils;

class FlingHideListener extends GestureDetector.SimpleOnGestureListener {

    final VideoSettingView settingView;

    FlingHideListener(VideoSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // If either event is missing, no distance can be measured, so the fling is left
        // unconsumed.
        if (e1 == null || e2 == null) {
            return false;
        }
        LogUtils.e("VideoSettingView", e1.getX() + "," + e2.getX());
        LogUtils.e("VideoSettingView", velocityX + "," + velocityY);

        // The fling must travel more than 20 pixels to the right and be faster than 200
        // horizontally in either direction. For example, x going from 100 to 130 at velocityX 500
        // hides the view; a leftward swipe never does.
        if ((e2.getX() - e1.getX() > 20) && (Math.abs(velocityX) > 200)) {
            settingView.hide();
            return true;
        }
        return false;
    }
}
