/*
 * Links a gesture handler to its zone: size comes from the root view's measured size, scale
 * reaches the video view only while supportScale is on, and unclaimed touches go to the zone's
 * touch listener.
 */
package com.tencent.edulivesdk.video;

import android.view.MotionEvent;

class ZoneGestureAdapter implements VideoGestureHandler.VideoZoneGestureListener {

    final VideoZoneLayoutView layout;

    ZoneGestureAdapter(VideoZoneLayoutView zoneView){
        layout = zoneView;
    }

    @Override
    public int getWidth() {
        return layout.glRootView.getMeasuredWidth();
    }

    @Override
    public int getHeight() {
        return layout.glRootView.getMeasuredHeight();
    }

    @Override
    public void updateScale(int pointX,int pointY,float scale) {
        if( layout.supportScale) {
            // The handler already negated Y, so negating again restores the offset's sign.
            layout.videoView.setScale(pointX, -pointY, scale);
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        if(layout.touchListener != null){
            layout.touchListener.onTouch(layout.glRootView, event);
        }
    }
}
