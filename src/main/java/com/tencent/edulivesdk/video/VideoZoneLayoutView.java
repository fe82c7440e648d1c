/*
 * Video zone that adds pinch-zoom and pan. Touches go through ZoneTouchListener to a
 * VideoGestureHandler, whose results reach the video view through ZoneGestureAdapter only while
 * supportScale is set. Turning scaling off or calling resetScale puts the video view back at scale
 * 1 with no offset.
 */
package com.tencent.edulivesdk.video;

import android.content.Context;

import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.edu.utils.EduLog;

public class VideoZoneLayoutView extends BaseVideoZoneLayoutView {

    static final String TAG = "VideoZoneLayoutView";

    VideoGestureHandler gestureHandler;
    boolean supportScale;

    public VideoZoneLayoutView(Context context, GLRootView rootView, GraphicRendererMgr mgr) {
        super(context, rootView, mgr);
        initGlView();
    }

    /**
     * Field initializers run after super(...) and before initGlView() in the constructor body, so
     * this is set when initGlView builds the handler.
     */
    private VideoGestureHandler.VideoZoneGestureListener gestureListener = new ZoneGestureAdapter(this);

    @Override
    public void initGlView() {
        super.initGlView();
        gestureHandler = new VideoGestureHandler(gestureListener);
        setOnTouchListener(new ZoneTouchListener(this));
    }

    public void setSupportScale(boolean supportScale){
        this.supportScale = supportScale;
        if( !supportScale && (videoView != null)) {
            videoView.setScale(0, 0, 1.0f);
        }
    }

    public void resetScale(){
        if( videoView != null) {
            videoView.setScale(0, 0, 1.0f);
        }
        if( gestureHandler != null ){
            // Resets the handler's factors too, so the next pinch starts from scale 1.
            gestureHandler.resetScale();
        }
    }

    @Override
    protected void onLayout(boolean isLayoutChanged, int left, int top, int right, int bottom) {
        super.onLayout(isLayoutChanged, left, top, right, bottom);
        EduLog.d(TAG, "onLayout." + "bottom:" +bottom + ">right:"+ right);
    }
}
