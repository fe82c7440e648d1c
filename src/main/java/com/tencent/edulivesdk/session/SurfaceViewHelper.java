/*
 * Adds a 1x1 SurfaceView into a caller-supplied ViewGroup and removes it later, except that a
 * RelativeLayout root is skipped with nothing added. The holder reaches this class only through
 * SurfaceViewHelperCallback on surfaceCreated, so getHolder returns null until the view is
 * attached and its surface created. rootView records the group used, so removeSurfaceView can take
 * the view out of the same parent.
 */
package com.tencent.edulivesdk.session;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.edu.utils.EduLog;

public class SurfaceViewHelper {

    private SurfaceView surfaceView = null;
    /**
     * Filled by SurfaceViewHelperCallback, never by this class, and never cleared afterwards.
     */
    SurfaceHolder holder;
    private static final String TAG = "EduLive.SurfaceViewHelper";
    private ViewGroup rootView;

    private SurfaceHolder.Callback callback = new SurfaceViewHelperCallback(this);

    public void createSurfaceView(Context context, ViewGroup rootView) {
        // A RelativeLayout root returns before rootView is assigned, so a root kept from an
        // earlier call stays in place.
        if (rootView instanceof RelativeLayout) {
            EduLog.d(TAG, "rootView is RelativeLayout");
            return;
        }
        this.rootView = rootView;
        try {
            surfaceView = new SurfaceView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(1, 1);
            surfaceView.setLayoutParams(params);
            // The local holder shadows the field, which stays null here until the callback sets
            // it.
            SurfaceHolder holder = surfaceView.getHolder();
            holder.addCallback(callback);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceView.setZOrderMediaOverlay(true);
            // surfaceView is assigned before addView, so if adding fails it still refers to the
            // unattached view.
            this.rootView.addView(surfaceView);
        } catch (IllegalStateException e) {
            EduLog.e(TAG, "IllegalStateException" + ":" + e.toString());
        } catch (Exception e) {
            EduLog.e(TAG, e.toString());
        }
    }

    public void removeSurfaceView() {
        // rootView stays null when createSurfaceView skipped a RelativeLayout root.
        if (rootView != null) {
            rootView.removeView(surfaceView);
        }
    }

    public SurfaceHolder getHolder() {
        return holder;
    }

}
