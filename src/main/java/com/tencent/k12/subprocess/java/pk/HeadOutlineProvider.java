package com.tencent.k12.subprocess.java.pk;

import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

/**
 * Clips each head view to the circle inscribed in its bounds. Shared by both head views.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class HeadOutlineProvider extends ViewOutlineProvider {
    final PkHeadViewDelegate delegate;

    HeadOutlineProvider(PkHeadViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        int size = Math.min(view.getWidth(), view.getHeight());
        int left = (view.getWidth() - size) / 2;
        int top = (view.getHeight() - size) / 2;
        outline.setOval(left, top, left + size, top + size);
    }
}
