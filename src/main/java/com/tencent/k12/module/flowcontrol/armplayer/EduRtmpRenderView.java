/*
 * FrameLayout that holds one TextureRenderView, which fills it and is centered. getContentView
 * returns that inner view, which is the type EduCDNPlayer.setPlayerView accepts.
 */
package com.tencent.k12.module.flowcontrol.armplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.edu.arm.player.view.TextureRenderView;

public class EduRtmpRenderView extends FrameLayout {
    private TextureRenderView contentView;

    public EduRtmpRenderView(@NonNull Context context) {
        // Delegates with null attributes, so views created in code and views created from XML both
        // build the inner TextureRenderView.
        this(context, null);
    }

    public EduRtmpRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        contentView = new TextureRenderView(context);
        // The inner view matches the parent in both dimensions and is centered both ways.
        addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
    }

    public TextureRenderView getContentView() {
        return contentView;
    }
}
