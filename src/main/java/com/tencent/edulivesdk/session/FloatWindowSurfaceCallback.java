package com.tencent.edulivesdk.session;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.edu.utils.EduLog;

/**
 * The log tag repeats FloatWindow's TAG string; keep the two in sync.
 */
class FloatWindowSurfaceCallback implements SurfaceHolder.Callback {
    final FloatWindow floatWindow;

    FloatWindowSurfaceCallback(FloatWindow floatWindow1) {
        floatWindow = floatWindow1;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        EduLog.e("Room.EFloatWindow", "surfaceCreated  " + surfaceHolder);
        // Publishes the holder that FloatWindow.getmHolder() returns.
        floatWindow.holder = surfaceHolder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        EduLog.e("Room.EFloatWindow", "surfaceChanged  " + surfaceHolder + i1 + " " + i2);
        Surface surface = surfaceHolder.getSurface();

        if (surface == null) {
            return;
        }
        // i1 and i2 are the width and height just reported; fixing the buffer to them keeps it at
        // that size.
        surfaceHolder.setFixedSize(i1, i2);
    }

    /**
     * The holder field is not cleared here, so the getter still returns this holder.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }
}
