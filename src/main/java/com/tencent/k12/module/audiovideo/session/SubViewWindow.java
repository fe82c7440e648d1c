/*
 * Shows a single floating overlay window, added through the application's WindowManager, that
 * holds a GL render view and a close button for one account. createSubView records the account,
 * detaches any overlay this object already added, inflates the layout and attaches it.
 * showRootView makes the GL view visible and returns it. removeSurfaceView detaches the overlay
 * again. The close button only forwards to the listener set with setListener, so the caller
 * decides whether the window goes away; find tells whether the window belongs to a given account.
 */
package com.tencent.k12.module.audiovideo.session;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.edu.utils.EduLog;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;

/**
 * description:附加窗口
 */

public class SubViewWindow {

    private static final String TAG = "Room.FloatWindow";
    private GLRootView glRootView = null;
    private ClickListener listener;
    private View rootView;
    private String accountId;

    /**
     * Calls equals on the argument, so a null account throws; before any createSubView accountId
     * is null and the result is false.
     */
    public boolean find(String account) {
        if (account.equals(accountId)) {
            return true;
        }
        return false;
    }

    interface ClickListener {
        void onClick();
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void createSubView(Context context, String account, int audio) {
        accountId = account;
        // Detaching first keeps at most one overlay per instance; otherwise a second call would
        // reassign rootView and leave the first view attached with no reference to remove it.
        removeSurfaceView(context);

        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            EduLog.e(TAG, "createSurfaceView fail");
            return;
        }

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = 0;
        // Every branch assigns TYPE_SYSTEM_ALERT, so the window type is the same on every API
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Gravity.START has no vertical part, so x and y are offsets from the start edge. Sizes go
        // through dp2px so the window keeps its physical size on any density: 140 by 110 dp,
        // shifted 320 dp across and 70 dp down.
        layoutParams.gravity = Gravity.START;
        layoutParams.width = Utils.dp2px(140);
        layoutParams.height = Utils.dp2px(110);
        layoutParams.x = Utils.dp2px(320); // 向右偏移
        layoutParams.y = Utils.dp2px(70);

        try {
            rootView = View.inflate(context, R.layout.layout_gl_root_view, null);
            glRootView = (GLRootView) rootView.findViewById(R.id.root_view);
            ImageView btn = (ImageView) rootView.findViewById(R.id.btn_close);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
            wm.addView(rootView, layoutParams);
        } catch (IllegalStateException e) {
            wm.updateViewLayout(rootView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * glRootView is set only when createSubView inflates the layout, so this must follow a
     * successful createSubView.
     */
    GLRootView showRootView() {
        glRootView.setVisibility(View.VISIBLE);
        return glRootView;
    }

    public void removeSurfaceView(Context context) {
        if (rootView == null) {
            return;
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        try {
            wm.removeView(rootView);
            // rootView is cleared only after removeView succeeds; if removal throws, the reference
            // stays and a later call tries again.
            rootView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
