/*
 * Gesture listener for the video area that maps taps and drags to actions on its controller. A
 * single tap toggles the play controls, a double tap starts or pauses, and a drag seeks or changes
 * the volume or brightness. Each down and each handled drag refreshes the controller's user-action
 * time, which delays hiding the controls. Drags are ignored after playback has finished or while
 * the gesture handler is in zoom mode.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.k12.common.utils.LogUtils;

class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    final PlayerGestureController controller;

    /**
     * @param controller 手势监听控制器
     */
    PlayerGestureListener(PlayerGestureController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Clears the root view's background on every single tap before toggling the controls.
        controller.rootView.setBackground(null);
        if (!controller.isPlayCtrlShowed()) {
            controller.showPlayCtrlView(true);
        } else {
            controller.hidePlayCtrlView();
        }
        // Returns false, so the tap is not reported as consumed.
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // The toggle happens before the base call, which only supplies the return value.
        controller.startOrPause();
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return super.onDoubleTapEvent(e);
    }

    /**
     * 视频中间视窗按下
     * @param e MotionEvent对象，手势事件
     * @return 是是否消耗事件
     */
    @Override
    public boolean onDown(MotionEvent e) {
        controller.refreshUserActionTimeAndDelayHideCtrlView();
        // Returning true reports the down event as handled to the detector's caller.
        return true;
    }

    /**
     * 视频中间视窗手势传递滑动事件
     * @param e1 手势事件对象
     * @param e2 手势事件对象
     * @param distanceX 手势位移值X
     * @param distanceY 手势位移值Y
     * @return 是否消耗事件
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (controller.playFinished) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        controller.refreshUserActionTimeAndDelayHideCtrlView();

        String tag = "TXVMediaPlayer-PlayerGestureController";

        // e1 is the drag's starting down event, so mOldX and mOldY are where the finger first
        // touched.
        float mOldX = e1.getX(), mOldY = e1.getY();
        int windowWidth = controller.rootView.getContext().getResources().getDisplayMetrics().widthPixels;
        int windowHeight = controller.rootView.getContext().getResources().getDisplayMetrics().heightPixels;
        int y = (int) e2.getRawY();

        //当前手势处于缩放模式则直接返回，避免一个操作做了多层响应
        boolean isMode = controller.mGestureHandler.IsInZoomMode();
        LogUtils.i(tag, "mode:" + Boolean.toString(isMode));
        if (isMode) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        // Mostly horizontal drags (|dx| >= |dy|, ties included) seek; mostly vertical drags adjust
        // the volume or brightness.
        if (Math.abs(distanceX) >= Math.abs(distanceY)) {
            //滑动进度
            LogUtils.d(tag, "progress distanceX:%s, distanceY:%s", Float.toString(distanceX), Float.toString(distanceY));
            // A horizontal drag that ends inside the visible play control bar is left to that bar,
            // so it does not also seek by gesture.
            if (null != controller.mPlayControls
                    && controller.mPlayControls.getVisibility() == View.VISIBLE
                    && e2.getX() > controller.mPlayControls.getLeft()
                    && e2.getX() < controller.mPlayControls.getRight()
                    && e2.getY() > controller.mPlayControls.getTop()
                    && e2.getY() < controller.mPlayControls.getBottom()) {
                //在播放控制栏范围内
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            controller.onProgresSlide(distanceX);
        } else {
            // The split is at half the window width (2.5/5): a drag that starts on the right half
            // sets the volume, and one that starts on the left half sets the brightness.
            if (mOldX >= windowWidth * 2.5d / 5) {
                //右边滑动，音量相关
                final float percent = (mOldY - y) / windowHeight;
                LogUtils.d(tag, "percent:" + Float.toString(percent));
                controller.onVolumeSlide(percent);
            } else if (mOldX < windowWidth * 2.5d / 5) {
                //左边滚动，屏幕亮度相关
                final float percent = (mOldY - y) / windowHeight;
                LogUtils.d(tag, "percent:" + Float.toString(percent));
                controller.onBrightnessSlide(percent);
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are never consumed.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }
}
