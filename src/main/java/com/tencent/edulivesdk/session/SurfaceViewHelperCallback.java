/*
 * Receives the surface lifecycle events for SurfaceViewHelper's 1x1 SurfaceView: creation stores
 * the holder in the helper's field, and each change fixes the buffer to the reported size.
 * Destruction is only logged, so the helper keeps returning the old holder after the surface is
 * gone.
 */
package com.tencent.edulivesdk.session;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.edu.utils.EduLog;

class SurfaceViewHelperCallback implements SurfaceHolder.Callback {
    final SurfaceViewHelper helper;

    SurfaceViewHelperCallback(SurfaceViewHelper helper1) {
        helper = helper1;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        EduLog.e("EduLive.SurfaceViewHelper", "surfaceCreated  " + surfaceHolder);
        // This direct write to the package-private field is the only way getHolder gets a non-null
        // value.
        helper.holder = surfaceHolder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        EduLog.e("EduLive.SurfaceViewHelper", "surfaceChanged  " + surfaceHolder + width + " " + height);
        Surface surface = surfaceHolder.getSurface();

        // A change reported without a surface is ignored, since there is no buffer to size.
        if (surface == null) {
            return;
        }
        // The buffer is pinned to the width and height just reported.
        surfaceHolder.setFixedSize(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        EduLog.e("EduLive.SurfaceViewHelper", "surfaceDestroyed  " + surfaceHolder);
    }
}
