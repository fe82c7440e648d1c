/*
 * Callbacks added before the surface exists fire from surfaceCreated, later ones fire at once, and
 * the holder turns null again when the surface is destroyed.
 */
package com.tencent.qqlive.mediaplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TVK player's video view: a black frame around a SurfaceView that the player
 * draws the video on.
 */
public class TVK_PlayerVideoView extends FrameLayout implements IVideoViewBase, SurfaceHolder.Callback {
    private final SurfaceView surfaceView;
    private final List<SurfaceCallback> callbacks = new ArrayList<>();
    private SurfaceHolder holder;

    public TVK_PlayerVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public View getCurrentDisplayView() {
        return surfaceView;
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return holder;
    }

    @Override
    public void addSurfaceCallback(SurfaceCallback callback) {
        callbacks.add(callback);
        if (holder != null) {
            callback.onSurfaceCreated(holder);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder h) {
        holder = h;
        for (SurfaceCallback c : new ArrayList<>(callbacks)) {
            c.onSurfaceCreated(h);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder h) {
        holder = null;
    }
}
