/*
 * Carries the render view and camera index for opening a camera. cameraId defaults to 0, and only
 * setCameraId returns this for chaining.
 */
package com.tencent.edulivesdk.adapt;

import com.tencent.av.opengl.ui.GLRootView;

/**
 * camera settings
 */
public class ICameraOption {
    private GLRootView view;
    private int cameraId = 0;

    public GLRootView getView() {
        return view;
    }

    public void setView(GLRootView v) {
        view = v;
    }

    public int getCameraId() {
        return cameraId;
    }

    public ICameraOption setCameraId(int cameraId) {
        this.cameraId = cameraId;
        return this;
    }
}
