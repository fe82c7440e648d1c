/*
 * Hosts one GLVideoView inside a GL view group, which it installs as the content pane of the
 * supplied GLRootView, and switches that view between rendering a peer's stream and a cleared,
 * hidden state. The constructor builds the video view hidden and attaches the group to the root
 * view. onLayout and setOffset both stretch the video view over the group's full bounds on a black
 * background. setRemoteHasPIPVideo binds or releases the renderer for a peer. onResume and onPause
 * pass straight to the root view, while onDestroy detaches and nulls both views, so later calls
 * fall through their null checks.
 */
package com.tencent.k12.module.audiovideo.video;

import android.content.Context;
import android.view.View;

import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.av.opengl.ui.GLViewGroup;
import com.tencent.av.opengl.utils.Utils;
import com.tencent.k12.common.utils.LogUtils;

public class PIPVideoZoneLayoutView extends GLViewGroup
{
    static final String logTag = "ScreenShareLayout";

    private View.OnTouchListener touchListener;

    private Context context = null;
    private GraphicRendererMgr rendererMgr = null;

    private GLRootView rootView = null;

    // 帧渲染界面
    private GLVideoView videoView = null;

    /**
     * initGlView runs immediately, so context, glRootView and render must already be non-null;
     * context is dereferenced for getApplicationContext.
     */
    public PIPVideoZoneLayoutView(Context context, GLRootView glRootView, GraphicRendererMgr render) {
        this.context = context;
        rootView = glRootView;
        rendererMgr = render;

        initGlView();
    }

    /**
     * 初始化
     */
    void initGlView() {
        LogUtils.d(logTag, "initQQGlView");
        videoView = new GLVideoView(context.getApplicationContext(), rendererMgr);
        // GL视图的可见性取值：0为可见，1为隐藏
        videoView.setVisibility(1);
        addView(videoView);

        // gl rootview设置渲染界面
        rootView.setContentPane(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        LogUtils.d(logTag, "onLayout" + "|left: " + left + ", top: " + top + ", right: " + right + ", bottom: " + bottom);

        // 设置视频布局
        layoutVideoView(false);
    };

    public void setPIPFirstFrameListener(GLVideoView.OnVideoFrameRenderListener listener)
    {
        if (videoView != null)
        {
            videoView.setPIPFirstFrameListener(listener);
        }
    }

    public void hideGlView()
    {
        if (rootView != null)
        {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * onResume Function
     * */
    public void onResume()
    {
        if (rootView != null)
        {
            rootView.onResume();
        }
    }

    public void onPause()
    {
        if (rootView != null)
        {
            rootView.onPause();
        }
    }

    /**
     * Children are removed before the renderer is flushed and cleared, and the root view's touch
     * listener and content pane are reset so it stops referring to this group; once both fields
     * are null, the guarded methods below do nothing.
     */
    public void onDestroy()
    {
        removeAllView();
        if (videoView != null)
        {
            videoView.flush();
            videoView.clearRender();
        }
        if (rootView != null)
        {
            rootView.setOnTouchListener(null);
            rootView.setContentPane(null);
        }

        rootView = null;
        videoView = null;
    }


    /*
     * 设置画中画流是否有视频
     */
    public void setRemoteHasPIPVideo(String peer, boolean isVideo, boolean isFromAVSDK)
    {
        LogUtils.d(logTag, "setRemoteHasVideo" + " uin: " + peer + ", isPC: " + isFromAVSDK);
        // When the GL version is 1, neither branch runs and the view keeps whatever state it had.
        if (Utils.getGLVersion(context) != 1) {// OpenGL版本判断
            if (isVideo) {
                if (videoView != null)
                {
                    // Binds the peer's stream with render type 1, unmirrored, and arms the
                    // callback registered through setPIPFirstFrameListener for that stream's first
                    // frame.
                    videoView.setRender(peer, 1);
                    videoView.setIsPC(isFromAVSDK);
                    videoView.setMirror(false);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setNeedTriggerPIPFirstFrame(true);
                }
            } else {
                if (videoView != null)
                {
                    // The trigger is disarmed before closeVideoView hides the view and clears its
                    // renderer.
                    videoView.setNeedTriggerPIPFirstFrame(false);
                }
                closeVideoView();
            }
        }
    }

    public void setOffset(int topOffset, int bottomOffset)
    {
        LogUtils.d(logTag, "setOffset" + " topOffset: " + topOffset + ", bottomOffset: " + bottomOffset);

        // 设置视频布局
        layoutVideoView(true);
    }

    /**
     * withAni is only logged, so both callers lay out identically; for example, a 640x360 group
     * gives the video view bounds (0, 0, 640, 360).
     */
    private void layoutVideoView(boolean withAni) {
        LogUtils.d(logTag, "layoutVideoView" + " vertical: " + withAni);
        if (videoView != null) {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            videoView.layout(0, 0, viewWidth, viewHeight);
            videoView.setBackgroundColor(0xFF000000);
            this.invalidate();
        }
    }

    /*
     * 关闭视图
     */
    private void closeVideoView() {
        // Returns the view to the hidden, non-PC state with loading off and the renderer cleared,
        // then lays it out again.
        LogUtils.d(logTag, "closeVideoView");
        if (videoView != null) {
            videoView.setVisibility(1);
            videoView.setNeedRenderVideo(true);
            videoView.enableLoading(false);
            videoView.setIsPC(false);
            videoView.clearRender();

            // 设置视频布局
            layoutVideoView(false);
        }
    }

    public GLVideoView getPIPVideoView()
    {
        return videoView;
    }

    public void showPIPView(boolean bShow)
    {
        if (rootView != null && videoView != null)
        {
            // When hidden, the root view becomes INVISIBLE instead of GONE as in hideGlView, so it
            // keeps its layout space; nothing happens if either view is null, as after onDestroy.
            rootView.setVisibility(bShow ? View.VISIBLE : View.INVISIBLE);
            videoView.setVisibility(bShow ? 0 : 1);
        }
    }
}
