/*
 * Base for overlays placed over an anchor view inside a root view; subclasses read both fields in
 * showCenterView, so setAnchorView and setRootView have to be called first.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class FixedPositionView {
    protected Context context;
    protected ViewGroup rootView;
    protected View anchorView;

    public FixedPositionView(Context cxt) {
        context = cxt;
    }

    abstract public void showCenterView();

    abstract public void hideCenterView();


    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }
}
