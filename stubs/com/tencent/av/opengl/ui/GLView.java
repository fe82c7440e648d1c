package com.tencent.av.opengl.ui;

import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * Stand-in for the Tencent AV SDK's GLView: a node drawn by GLRootView. It keeps its bounds,
 * visibility and touch listener; nothing is drawn.
 */
public class GLView {

    public interface OnTouchListener {
        boolean onTouch(GLView view, MotionEvent event);
    }

    public static final int VISIBLE = 0;
    public static final int INVISIBLE = 1;

    protected final Rect mBounds = new Rect();
    GLViewGroup parent;
    GLRootView root;
    private int visibility = VISIBLE;
    private int backgroundColor;
    private OnTouchListener touchListener;

    public void layout(int left, int top, int right, int bottom) {
        boolean changed = mBounds.left != left || mBounds.top != top || mBounds.right != right || mBounds.bottom != bottom;
        mBounds.set(left, top, right, bottom);
        onLayout(changed, left, top, right, bottom);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public Rect getBounds() {
        return mBounds;
    }

    public int getWidth() {
        return mBounds.width();
    }

    public int getHeight() {
        return mBounds.height();
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setOnTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return touchListener != null && touchListener.onTouch(this, event);
    }

    public void invalidate() {
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    /** The surface that hosts this view's tree, or null while it hosts none. */
    public GLRootView getGLRootView() {
        return parent != null ? parent.getGLRootView() : root;
    }
}
