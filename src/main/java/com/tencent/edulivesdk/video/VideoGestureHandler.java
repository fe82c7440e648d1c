/*
 * Turns raw touches into pan and pinch-zoom of a video area, working through a
 * VideoZoneGestureListener. The listener supplies the container size, receives offset and scale,
 * and gets any events not claimed as drag or zoom. One finger drags only while zoomed in; a second
 * finger switches to zoom around the fingers' midpoint, with total scale clamped to 1–3. Offsets
 * are clamped so the scaled surface always covers the container.
 */
package com.tencent.edulivesdk.video;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public class VideoGestureHandler implements View.OnTouchListener {

    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;

    /**
     * 0 means no gesture, MODE_DRAG after the first finger goes down, MODE_ZOOM after a second
     * finger joins.
     */
    private int touchMode = 0;
    private float lastDistance = 0;
    private PointF midPoint = new PointF();
    private PointF lastPoint = new PointF();
    /**
     * Pixel offsets of the scaled surface, kept between -(surface - container) and 0 by
     * updateTransform.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * Current scale is baseScale * pendingScale; pendingScale holds the factor in progress and is
     * folded into baseScale on finger up and after each zoom step.
     */
    private float baseScale = 1.0f;
    private float pendingScale = 1.0f;
    private boolean atOriginalScale = true;
    private boolean skipListener = false;
    private boolean gestureActive = false;

    private VideoZoneGestureListener listener;

    /**
     * 视频区域触摸回调接口
     */
    public interface VideoZoneGestureListener {
        int getWidth();
        int getHeight();
        void updateScale(int pointX,int pointY,float scale);
        void onTouchEvent(MotionEvent event);
    }

    public VideoGestureHandler(VideoZoneGestureListener gestureListener){
        listener = gestureListener;
    }

    /**
     * Ignored once the gesture is active, so the first drag-or-pass-through choice sticks until
     * ACTION_DOWN clears gestureActive.
     */
    private void setSkipListener(boolean skip){
        if(gestureActive){
            return;
        }
        skipListener = skip;
    }

    /**
     * Resets only the scale factors; offsets and atOriginalScale keep their values until the next
     * updateTransform.
     */
    public void resetScale(){
        pendingScale = 1.0f;
        baseScale = 1.0f;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                gestureActive = false;
                touchMode = MODE_DRAG;
                lastPoint.set(motionEvent.getX(),motionEvent.getY());
                setSkipListener(false);
                break;
            case MotionEvent.ACTION_UP:
                touchMode = 0;
                // Folding pendingScale into baseScale keeps the total scale while starting the
                // next gesture from factor 1.
                baseScale *= pendingScale;
                pendingScale = 1.0f;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                baseScale *= pendingScale;
                pendingScale = 1.0f;
                touchMode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = MODE_ZOOM;
                pendingScale = 1.0f;
                // If the fingers are 10 px apart or less, or the second pointer can't be read
                // (spacing 0), the previous midpoint is kept.
                lastDistance = getFingerSpacing(motionEvent);
                if (lastDistance > 10f) {
                    midPoint = getMidPoint(motionEvent);
                }
                setSkipListener(true);
                gestureActive = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging needs a zoomed-in view; at scale 1 the else branch lets the move
                // through to the listener.
                if (touchMode == MODE_DRAG && canDrag()) {
                    float moveX = motionEvent.getX() - lastPoint.x;
                    float moveY = motionEvent.getY() - lastPoint.y;
                    // small movements are ignored and do not mark the gesture as active
                    if(Math.abs(moveX) < 5 && Math.abs(moveY) < 5) {
                        break;
                    }
                    // The compound assignment casts back to int, dropping fractions; lastPoint is
                    // only updated here, so small moves add up until one passes the 5 px
                    // threshold.
                    offsetX += moveX;
                    offsetY += moveY;
                    updateTransform();
                    lastPoint.set(motionEvent.getX(), motionEvent.getY());
                    setSkipListener(true);
                } else if (touchMode == MODE_ZOOM) {
                    float moveDistance = getFingerSpacing(motionEvent);
                    if (moveDistance > 10f) {
                        // Each step scales by the ratio of new to old spacing and commits it at
                        // once, e.g. spacing 200 to 220 multiplies scale by 1.1.
                        applyScale(moveDistance / lastDistance);
                        baseScale *= pendingScale;
                        pendingScale = 1.0f;
                        lastDistance = moveDistance;
                    }
                    setSkipListener(true);
                }else{
                    setSkipListener(false);
                }
                gestureActive = true;
                break;
        }
        if(!skipListener){
            listener.onTouchEvent(motionEvent);
        }
        return true;
    }

    /**
     * Clamps total scale to 1–3 by adjusting pendingScale: with baseScale 2.5 and a change of 1.4,
     * 3.5 exceeds 3, so pendingScale becomes 1.2.
     */
    private void applyScale(float scaleChange) {
        pendingScale = scaleChange;
        if (baseScale * pendingScale < 1.0f){
            pendingScale = 1.0f / baseScale;
        }
        if( baseScale * pendingScale > 3.0f){
            pendingScale = 3.0f / baseScale;
        }
        // Keeps the midpoint under the fingers: midpoint 100, offset 0 and factor 2 give offset
        // -(200 - 100) = -100; a factor of 1 leaves the offset unchanged.
        offsetX = -(int)(pendingScale * (midPoint.x + Math.abs(offsetX)) - midPoint.x);
        offsetY = -(int)(pendingScale * (midPoint.y + Math.abs(offsetY)) - midPoint.y);
        updateTransform();
    }

    /**
     * Surface size is the container size times total scale; a container 1000 wide at scale 1.5
     * gives a surface of 1500 and offsetX limited to -500…0. The listener receives offsetY
     * negated.
     */
    private void updateTransform() {
        int containerWidth = listener.getWidth();
        int containerHeight = listener.getHeight();
        int surfaceWidth = (int) (containerWidth * baseScale * pendingScale);
        int surfaceHeight = (int) (containerHeight * baseScale * pendingScale);
        offsetX = Math.min(offsetX, 0);
        offsetX = Math.max(-(surfaceWidth - containerWidth), offsetX);
        offsetY = Math.min(offsetY, 0);
        offsetY = Math.max(-(surfaceHeight - containerHeight), offsetY);
        final float finalScale = baseScale * pendingScale;
        listener.updateScale(offsetX,-offsetY,finalScale);
        // Exact comparison; canDrag reads this flag, so panning is possible only while scaled.
        atOriginalScale = finalScale == 1.0;
    }

    @SuppressLint("FloatMath")
    private float getFingerSpacing(MotionEvent event) {
        try {
            float x = event.getX(1) - event.getX(0);
            float y = event.getY(1) - event.getY(0);
            return (float) Math.sqrt(x * x + y * y);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Falls back to the first pointer's position when the second can't be read.
     */
    private PointF getMidPoint(MotionEvent event) {
        try {
            float x = event.getX(1) + event.getX(0);
            float y = event.getY(1) + event.getY(0);
            return new PointF(x / 2, y / 2);
        } catch (Exception e) {
            return new PointF(event.getX(0), event.getY(0));
        }
    }

    private boolean canDrag() {
        return (touchMode != 0) && !atOriginalScale;
    }

}
