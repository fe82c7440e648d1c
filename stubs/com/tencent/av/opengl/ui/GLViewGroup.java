package com.tencent.av.opengl.ui;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Tencent AV SDK's GLViewGroup: a GLView holding child GLViews. */
public class GLViewGroup extends GLView {

    private final List<GLView> children = new ArrayList<>();
    private int zOrder;

    public void addView(GLView child) {
        children.add(child);
        child.parent = this;
    }

    public void removeView(GLView child) {
        children.remove(child);
        child.parent = null;
    }

    public void removeAllView() {
        for (GLView child : children) {
            child.parent = null;
        }
        children.clear();
    }

    public int getChildCount() {
        return children.size();
    }

    public GLView getChild(int index) {
        return children.get(index);
    }

    public void setZOrder(int z) {
        zOrder = z;
    }
}
