package com.tencent.av.opengl.texture;

import android.content.Context;

/** Stand-in for the Tencent AV SDK's YUVTexture: a video texture; a frame tells its listener, no picture is uploaded. */
public class YUVTexture {

    public interface GLRenderListener {
        void onRenderFrame();

        void onRenderReset();

        void onRenderFlush();

        void onRenderInfoNotify(int width, int height, int rotate);
    }

    private GLRenderListener listener;
    private int width;
    private int height;

    public YUVTexture(Context context) {
    }

    public void setGLRenderListener(GLRenderListener listener) {
        this.listener = listener;
    }

    public void setTextureSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A frame for this texture: a new size is told first, then the frame. */
    public void onFrame(int width, int height) {
        if (width != this.width || height != this.height) {
            listener.onRenderInfoNotify(width, height, 0);
        }
        listener.onRenderFrame();
    }
}
