/*
 * Overlays one colored View on an Activity's decor view as a touch mask. All state is held in
 * static fields, so at most one mask exists at a time. show() closes a mask left on a different
 * Activity, builds the view when none exists, adds it to the decor view and brings it to the
 * front. A touch down sends the "navMaskClick" event when the Activity is a WebOpenUrlActivity,
 * then removes the mask 100 ms later on the UI thread handler.
 */
package com.tencent.k12.commonview.FloatWindow;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.webapi.WebOpenUrlActivity;

public class TopMaskView {
    /**
     * close() does not clear this, so it keeps pointing to the last Activity until another show()
     * replaces it.
     */
    private static Activity mContext;
    private static View mTopView;
    private static ViewGroup mRootView;

    /**
     * The constructor only runs the static init and does not add the mask; show() must be called
     * for it to appear.
     */
    public TopMaskView(Activity ctx,int color,int w,int h) {
        init(ctx, color,w,h);
    }

    private static void init(Activity ctx,int color,int w,int h) {
        if(ctx == null || ctx.isFinishing()) {
            return;
        }

        // If a mask already exists, the new color and size are ignored until close() clears it.
        // For example, show(a, RED, ...) then show(a, BLUE, ...) keeps the red mask.
        if(mRootView == null && mTopView == null) {
            mContext = ctx;
            mTopView = new View(mContext);
            ViewGroup.LayoutParams paramsMatchParent = new ViewGroup.LayoutParams(w,h);
            mTopView.setLayoutParams(paramsMatchParent);
            mTopView.setBackgroundColor(color);
            mTopView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        dispatchJSEventHideMask();
                        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                close();
                            }
                        }, 100);
                        return true;
                    }
                    return false;
                }
            });

            View decorView = ctx.getWindow().getDecorView();
            if(decorView instanceof ViewGroup) {
                mRootView = (ViewGroup)decorView;
            }
        }
    }

    static void dispatchJSEventHideMask() {
        if(mContext instanceof WebOpenUrlActivity) {
            if(mContext != null) {
                ((WebOpenUrlActivity)mContext).dispatchJSEvent("navMaskClick");
            }
        }
    }

    /**
     * A mask left on another activity is removed first. The mask is added to the root only when it
     * has no parent yet.
     */
    public static void show(Activity ctx,int color,int w,int h) {
        // The check compares references. With a null ctx, any earlier mask is closed and init
        // returns early, so nothing is shown.
        if(mContext != ctx) {
            close();
        }
        init(ctx,color,w,h);
        if(mRootView == null || mTopView == null) {
            return;
        }
        if(mTopView.getParent() == null) {
            mRootView.addView(mTopView, mTopView.getLayoutParams());
        }
        /**
         * 需手动将此view移至最前，否则有可能被别的view覆盖
         */
        mTopView.bringToFront();
    }
    
    public static void close() {
        if(mRootView == null || mTopView == null) {
            return;
        }
        // Both references are cleared, so the next show() builds a new view with the color and
        // size it is given.
        mRootView.removeView(mTopView);
        mRootView = null;
        mTopView = null;
    }
}
