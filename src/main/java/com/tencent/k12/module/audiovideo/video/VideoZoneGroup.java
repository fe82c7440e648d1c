/*
 * A GL view group that installs itself as the content pane of the given GLRootView as soon as it
 * is built, and accepts child GL views from classes in its package. onResume and onPause pass
 * through to the root view. onDestroy removes the children, detaches the group from the root and
 * drops the root reference, after which resume and pause do nothing.
 */
package com.tencent.k12.module.audiovideo.video;

import android.content.Context;

import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.av.opengl.ui.GLView;
import com.tencent.av.opengl.ui.GLViewGroup;
import com.tencent.k12.common.utils.LogUtils;

public class VideoZoneGroup extends GLViewGroup
{
    static final String TAG = "VideoZoneGroup";

    private Context context = null;

    private GLRootView rootView = null;

    private GLVideoView videoView = null;

    public VideoZoneGroup(Context context, GLRootView rootView)
    {
        this.context = context;
        this.rootView = rootView;

        initView();
    }

    void initView()
    {
        LogUtils.d(TAG, "initQQGlView");

        // This runs from the constructor after rootView is assigned, so this group becomes what
        // the root view draws.
        this.rootView.setContentPane(this);
    }

    void addChildView(GLView view) {
        addView(view);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        LogUtils.d(TAG, "onLayout|left: " + left + ", top: " + top + ", right: " + right + ", bottom: " + bottom);
        // Layout only logs and invalidates; the bounds given here are not applied to any child.
        layoutVideoView(false);
    }

    public void onResume()
    {
        if (this.rootView != null) {
            this.rootView.onResume();
        }
    }

    public void onPause()
    {
        if (this.rootView != null) {
            this.rootView.onPause();
        }
    }

    public void onDestroy()
    {
        removeAllView();
        if (this.rootView != null)
        {
            this.rootView.setOnTouchListener(null);
            this.rootView.setContentPane(null);
        }
        // Cleared after detaching so that later onResume and onPause calls skip the root view.
        this.rootView = null;
    }

    private void layoutVideoView(boolean vertical)
    {
        LogUtils.d(TAG, "layoutVideoView vertical: " + vertical);
        invalidate();
    }
}
