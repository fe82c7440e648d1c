/*
 * Ties the front camera's lifetime to this surface. Each constructor registers the view as its own
 * holder callback, so the camera opens when the surface appears, previews into it once the surface
 * is sized, and is released when the surface goes away.
 */
package com.tencent.k12.module.devicecheck.checkview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.k12.module.devicecheck.Utils.CameraUtils;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder holder;
    private static final String TAG = "CameraSurfaceView";

    public CameraSurfaceView(Context context) {
        super(context);
        initHolder();
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHolder();
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHolder();
    }

    private void initHolder() {
        holder = getHolder();
        holder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Android calls surfaceCreated before surfaceChanged, so the camera is already open when
        // the preview starts.
        CameraUtils.openFrontalCamera(30);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        CameraUtils.startPreviewDisplay(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Without this release, the camera would stay held after the surface is gone.
        CameraUtils.releaseCamera();
    }
}
