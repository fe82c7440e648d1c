/*
 * Builds the view's outline from its current width and height each time it is asked. It centres a
 * square on the view and sets an oval inside that square.
 */
package com.tencent.k12.module.devicecheck.checkview;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips the camera preview to a circle inscribed in the view.
 */
class ClipOutlineProvider extends ViewOutlineProvider {
    final CameraCheckView checkView;

    ClipOutlineProvider(CameraCheckView checkView) {
        this.checkView = checkView;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The shorter side becomes the diameter and the leftover of the longer side is split
        // evenly. For a 400x300 view, size is 300, left is 50 and top is 0, giving an oval from
        // 50,0 to 350,300.
        int size = Math.min(view.getWidth(), view.getHeight());
        int left = (view.getWidth() - size) / 2;
        int top = (view.getHeight() - size) / 2;
        outline.setOval(left, top, left + size, top + size);
    }
}
