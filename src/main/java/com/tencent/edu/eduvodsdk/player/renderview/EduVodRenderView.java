/*
 * Hosts one swappable content view inside a FrameLayout and keeps it as the bottom child, so other
 * children added to this layout draw over it.
 */
package com.tencent.edu.eduvodsdk.player.renderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EduVodRenderView extends FrameLayout {

    private View contentView;

    public EduVodRenderView(@NonNull Context context) {
        super(context);
    }

    public EduVodRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EduVodRenderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Replaces any previous content view instead of stacking it. Index 0 puts the new view below
     * every existing child.
     */
    public void setContentView(View view) {
        if (null != contentView) {
            removeView(contentView);
        }
        contentView = view;
        addView(contentView, 0);
    }
}
