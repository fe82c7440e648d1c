package com.tencent.qqlive.mediaplayer.view;

import android.view.SurfaceHolder;
import android.view.View;

/**
 * Stand-in for the TVK player's video view type: the view whose surface shows the video.
 */
public interface IVideoViewBase {
    /** The view that holds the display surface. */
    View getCurrentDisplayView();

    /** The holder of the display surface, null until the surface exists. */
    SurfaceHolder getSurfaceHolder();

    /** Called with the holder once the surface exists (at once when it already does). */
    void addSurfaceCallback(SurfaceCallback callback);

    interface SurfaceCallback {
        void onSurfaceCreated(SurfaceHolder holder);
    }
}
