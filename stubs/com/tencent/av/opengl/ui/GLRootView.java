package com.tencent.av.opengl.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/** Stand-in for the Tencent AV SDK's GLRootView: the surface that hosts the GLView tree; it stays blank. */
public class GLRootView extends GLSurfaceView {

    private GLView contentPane;

    public GLRootView(Context context) {
        super(context);
    }

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentPane(GLView content) {
        if (contentPane != null) {
            contentPane.root = null;
        }
        contentPane = content;
        if (content != null) {
            content.root = this;
        }
        if (content != null && getWidth() > 0) {
            content.layout(0, 0, getWidth(), getHeight());
        }
    }

    public GLView getContentPane() {
        return contentPane;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (contentPane != null) {
            contentPane.layout(0, 0, right - left, bottom - top);
        }
    }

    /** No GL thread runs: there is nothing to draw. */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
