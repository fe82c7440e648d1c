/*
 * Receives the surface lifecycle events for FloatWindow's overlay SurfaceView: on creation it
 * stores the holder in the window's holder field, and on each change it fixes the buffer to the
 * reported size. surfaceDestroyed does nothing, so the window keeps the old holder after the
 * surface is gone.
 */
package com.tencent.edulivesdk.session;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.edu.utils.EduLog;

class FloatWindowSurfaceCallback implements SurfaceHolder.Callback {
    final FloatWindow floatWindow;

    FloatWindowSurfaceCallback(FloatWindow floatWindow1) {
        floatWindow = floatWindow1;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        EduLog.e("Room.EFloatWindow", "surfaceCreated  " + surfaceHolder);
        // Writes the package-private field directly, which is the only place FloatWindow's holder
        // gets a value.
        floatWindow.holder = surfaceHolder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        EduLog.e("Room.EFloatWindow", "surfaceChanged  " + surfaceHolder + width + " " + height);
        Surface surface = surfaceHolder.getSurface();

        // With no surface there is no buffer to size, so the change is ignored.
        if (surface == null) {
            return;
        }
        // Fixing the buffer to the width and height just reported keeps it at that size.
        surfaceHolder.setFixedSize(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }
}
