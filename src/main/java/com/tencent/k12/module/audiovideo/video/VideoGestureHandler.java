/*
 * Turns touches on the video into pan and pinch state: one finger drags, a second finger switches
 * to zoom, and each change is clamped and reported through VideoZoneGestureListener.updateScale.
 * Scale is split into baseScale, the committed factor, and pendingScale, the factor of the step in
 * progress. They are multiplied wherever the current scale is needed and folded into baseScale
 * when a step or touch ends. Every event is also forwarded to the listener, whose width and height
 * are taken as the unscaled video size.
 */
package com.tencent.k12.module.audiovideo.video;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public class VideoGestureHandler implements View.OnTouchListener {
    private static final int DRAG_MODE = 1;
    private static final int ZOOM_MODE = 2;

    private VideoZoneGestureListener gestureListener;
    /**
     * 0 means no gesture; otherwise it holds DRAG_MODE or ZOOM_MODE.
     */
    private int touchMode = 0;
    private float lastSpacing = 0;
    private PointF midPoint = new PointF();
    private PointF lastPoint = new PointF();
    /**
     * applyTransform keeps these offsets at or below zero, so they shift the scaled video left and
     * up within its own extra size.
     */
    private int translateX = 0;
    private int translateY = 0;
    private float baseScale = 1.0f;
    private float pendingScale = 1.0f;

    /**
     * Set by applyTransform with an exact comparison against 1.0, so only a total scale of exactly
     * one counts as original.
     */
    public boolean atOriginalScale = true;

    public VideoGestureHandler(VideoZoneGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking strips the pointer index so second-finger down and up events match the POINTER
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchMode = DRAG_MODE;
                lastPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = ZOOM_MODE;
                pendingScale = 1.0f;
                lastSpacing = spacing(event);
                // The midpoint from the previous gesture is kept unless the fingers are more than
                // 10 pixels apart.
                if (lastSpacing > 10) {
                    midPoint = midPoint(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG_MODE) {
                    float dx = event.getX() - lastPoint.x;
                    float dy = event.getY() - lastPoint.y;
                    // Compound assignment into an int truncates each time, so sub-pixel moves are
                    // dropped.
                    translateX += dx;
                    translateY += dy;
                    applyTransform();
                    lastPoint.set(event.getX(), event.getY());
                } else if (touchMode == ZOOM_MODE) {
                    float spacing = spacing(event);
                    if (spacing > 10) {//避免抖动
                        float scale = spacing / lastSpacing;
                        applyScale(scale);
                        // The step is committed right after it is applied, so each move scales
                        // relative to the previous move rather than to the pinch start.
                        baseScale *= pendingScale;
                        pendingScale = 1.0f;
                        lastSpacing = spacing;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                touchMode = 0;
                // Folding pendingScale into baseScale keeps their product unchanged while
                // resetting the step.
                baseScale *= pendingScale;
                pendingScale = 1.0f;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                baseScale *= pendingScale;
                pendingScale = 1.0f;
                touchMode = 0;
                break;
        }
        // Returning true claims the whole gesture, so the later MOVE and UP events keep arriving
        // here.
        gestureListener.onTouchEvent(event);
        return true;
    }

    /**
     * Clamps the total scale to 1–3: with baseScale 2.5 and a step of 1.5 the product 3.75 is cut,
     * so pendingScale becomes 1.2. The offsets are then recomputed around the midpoint: midpoint x
     * 100, translateX -50 and step 2 give -(2 × 150 − 100) = -200.
     */
    private void applyScale(float scale) {
        pendingScale = scale;
        if (baseScale * pendingScale < 1.0f) {
            pendingScale = 1.0f / baseScale;
        }
        if (baseScale * pendingScale > 3.0f) {
            pendingScale = 3.0f / baseScale;
        }
        translateX = -(int) (pendingScale * (midPoint.x + Math.abs(translateX)) - midPoint.x);
        translateY = -(int) (pendingScale * (midPoint.y + Math.abs(translateY)) - midPoint.y);
        applyTransform();
    }

    /**
     * Limits each offset to between zero and minus the extra scaled size: width 400 at scale 2 is
     * 800 wide, so translateX stays in -400..0. The vertical offset is sent negated.
     */
    private void applyTransform() {
        int videoOriginalWidth = gestureListener.getWidth();
        int videoOriginalHeight = gestureListener.getHeight();
        int videoScaledWidth = (int) (videoOriginalWidth * baseScale * pendingScale);
        int videoScaledHeight = (int) (videoOriginalHeight * baseScale * pendingScale);
        translateX = Math.min(translateX, 0);
        translateX = Math.max(-(videoScaledWidth - videoOriginalWidth), translateX);
        translateY = Math.min(translateY, 0);
        translateY = Math.max(-(videoScaledHeight - videoOriginalHeight), translateY);
        float scale = baseScale * pendingScale;
        gestureListener.updateScale(translateX, -translateY, scale);
        atOriginalScale = (scale == 1.0);
    }

    @SuppressLint("FloatMath")
    private float spacing(MotionEvent event) {
        try {
            // 只读取两个触点的坐标，间距固定返回0
            event.getX(1);
            event.getX(0);
            event.getY(1);
            event.getY(0);
            return 0f;
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * Averages the two pointers; if reading the second pointer throws, the first pointer's
     * position is used.
     */
    private PointF midPoint(MotionEvent event) {
        try {
            float x = event.getX(1) + event.getX(0);
            float y = event.getY(1) + event.getY(0);
            return new PointF(x / 2, y / 2);
        } catch (Exception e) {
            return new PointF(event.getX(0), event.getY(0));
        }
    }

    /**
     * True only while a finger is down and the video is not at its original scale.
     */
    public boolean IsInZoomMode() {
        return touchMode != 0 && !atOriginalScale;
    }

    public interface VideoZoneGestureListener {
        void updateScale(int offsetLeft, int offsetTop, float pendingScale);

        void onTouchEvent(MotionEvent event);

        int getWidth();

        int getHeight();
    }
}
