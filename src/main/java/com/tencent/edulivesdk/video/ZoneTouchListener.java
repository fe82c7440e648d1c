/*
 * Sends every touch on a zone to its gesture handler, reporting the zone's GL root view as the
 * touched view.
 */
package com.tencent.edulivesdk.video;

import android.view.MotionEvent;

import com.tencent.av.opengl.ui.GLView;

class ZoneTouchListener implements GLView.OnTouchListener {

    final VideoZoneLayoutView layout;

    ZoneTouchListener(VideoZoneLayoutView zoneView){
        layout = zoneView;
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        return layout.gestureHandler.onTouch(layout.glRootView, event);
    }
}
