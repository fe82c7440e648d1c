package com.tencent.av.opengl.texture;

import android.content.Context;

/** Stand-in for the Tencent AV SDK's YUVTexture: a video texture; no frame is uploaded. */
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
}
