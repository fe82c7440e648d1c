/*
 * Stores the render flag and fps without using them and stays blank, unlike the SDK's camera
 * preview.
 */
package com.tencent.liteav.renderer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;

/** Stand-in for the LiteAV SDK's TXCGLSurfaceView: the camera preview surface; it stays blank. */
public class TXCGLSurfaceView extends GLSurfaceView {

    private SurfaceTexture surfaceTexture;
    private boolean renderEnabled = true;
    private int fps;

    public TXCGLSurfaceView(Context context) {
        super(context);
    }

    public void setRenderEnabled(boolean enabled) {
        renderEnabled = enabled;
    }

    public SurfaceTexture getSurfaceTexture() {
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(false);
        }
        return surfaceTexture;
    }

    public void setFps(int fps, boolean dynamic) {
        this.fps = fps;
    }
}
