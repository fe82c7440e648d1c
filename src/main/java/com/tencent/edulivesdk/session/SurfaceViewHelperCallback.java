package com.tencent.edulivesdk.session;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.edu.utils.EduLog;

/**
 * The log tag repeats SurfaceViewHelper's TAG string, so the two must stay identical.
 */
class SurfaceViewHelperCallback implements SurfaceHolder.Callback {
    final SurfaceViewHelper helper;

    SurfaceViewHelperCallback(SurfaceViewHelper helper1) {
        helper = helper1;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        EduLog.e("EduLive.SurfaceViewHelper", "surfaceCreated  " + surfaceHolder);
        // Publishes the holder that SurfaceViewHelper.getHolder() returns.
        helper.holder = surfaceHolder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        EduLog.e("EduLive.SurfaceViewHelper", "surfaceChanged  " + surfaceHolder + i1 + " " + i2);
        Surface surface = surfaceHolder.getSurface();

        if (surface == null) {
            return;
        }
        // i1 and i2 are the width and height just reported; the buffer is pinned to that size.
        surfaceHolder.setFixedSize(i1, i2);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only logs; helper.holder keeps the old holder.
        EduLog.e("EduLive.SurfaceViewHelper", "surfaceDestroyed  " + surfaceHolder);
    }
}
