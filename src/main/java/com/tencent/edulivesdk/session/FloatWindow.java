/*
 * Puts a 5x5-pixel SurfaceView at the top-left of the screen as a separate window through the
 * application context's WindowManager, and later removes it. The holder is not taken at creation:
 * FloatWindowSurfaceCallback stores it in the holder field on surfaceCreated, so getmHolder
 * returns null until the surface exists. Each createSurfaceView call first removes any window this
 * object added before, so at most one window is tracked in floatView.
 */
package com.tencent.edulivesdk.session;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

public class FloatWindow {

    private View floatView;
    private SurfaceView surfaceView = null;
    /**
     * Filled only by FloatWindowSurfaceCallback; it is never cleared here, even by
     * removeSurfaceView.
     */
    SurfaceHolder holder;
    private static final String TAG = "Room.EFloatWindow";

    private SurfaceHolder.Callback callback = new FloatWindowSurfaceCallback(this);

    public void createSurfaceView(Context context) {
        // Removes the earlier window first, so repeated calls replace the overlay instead of
        // adding a second one.
        removeSurfaceView(context);
        final WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        params.width = 5;
        params.height = 5;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = 0;

        // Window type by API level: O and above uses TYPE_APPLICATION_OVERLAY, level 25 (above N,
        // below O) uses TYPE_PHONE, KitKat through N uses TYPE_TOAST, and below KitKat uses
        // TYPE_PHONE; e.g. API 24 gets TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        params.gravity = Gravity.LEFT | Gravity.TOP;
        try {
            surfaceView = new SurfaceView(context);
            // This local holder shadows the field, which is filled later by the callback.
            SurfaceHolder holder = surfaceView.getHolder();
            holder.addCallback(callback);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceView.setZOrderMediaOverlay(true);
            windowManager.addView(surfaceView, params);
            // floatView is set only after addView succeeds, so a failed add leaves nothing for
            // removeSurfaceView to remove.
            floatView = surfaceView;
        } catch (IllegalStateException e) {
            // On IllegalStateException the same parameters are applied with updateViewLayout; any
            // other exception is swallowed and floatView stays null.
            windowManager.updateViewLayout(surfaceView, params);
        } catch (Exception e) {
        }
    }

    public void removeSurfaceView(Context context) {
        if (floatView != null) {
            // Uses the passed context's WindowManager, not the application context's used for
            // adding.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            try {
                wm.removeView(floatView);
                // Cleared only when removeView does not throw, so after a failure the next call
                // tries to remove the same view again.
                floatView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public SurfaceHolder getmHolder() {
        return holder;
    }


}
