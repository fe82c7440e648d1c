/*
 * Hosts one GLVideoView inside a GL view group that becomes the root view's content pane, and
 * passes remote video, background, scale and keyboard settings on to it. On each layout the video
 * view is sized to the group's current width and height, except in keyboard mode, when the last
 * size recorded with the keyboard off is reused. A ZoneTouchListener is installed as the touch
 * listener and a VideoGestureHandler is built around a ZoneGestureListener; both are given this
 * view. onDestroy flushes and clears the renderer and drops both the root and video references, so
 * every later call that checks them for null does nothing.
 */
package com.tencent.k12.module.audiovideo.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.av.opengl.ui.GLViewGroup;
import com.tencent.av.opengl.utils.Utils;
import com.tencent.k12.common.utils.LogUtils;

public class VideoZoneLayoutView extends GLViewGroup
{
    static final String TAG = "ScreenShareLayout";

    private Context context = null;

    private GraphicRendererMgr rendererMgr = null;

    GLRootView rootView = null;

    GLVideoView videoView = null;

    /**
     * When true, layoutVideoView reuses lastWidth and lastHeight instead of measuring; it is set
     * only through setKeyboardMode.
     */
    private boolean keyboardOn;

    boolean scaleSupported = true;

    VideoGestureHandler gestureHandler;
    /**
     * Size captured by the last keyboard-off layout; both stay 0 until such a layout runs, so a
     * keyboard-on layout before that gives the video a size of 0 by 0.
     */
    private int lastHeight = 0;
    private int lastWidth = 0;

    private VideoGestureHandler.VideoZoneGestureListener gestureListener = new ZoneGestureListener(this);

    View.OnTouchListener touchListener;

    public VideoZoneLayoutView(Context context, GLRootView rootView, GraphicRendererMgr rendererMgr)
    {
        this.context = context;
        this.rootView = rootView;
        this.rendererMgr = rendererMgr;

        initView();
    }

    void initView()
    {
        LogUtils.d(TAG, "initQQGlView");

        // The video view is built with the application context, not the context passed in.
        this.videoView = new GLVideoView(this.context.getApplicationContext(), this.rendererMgr);
        videoView.setVisibility(1);

        addView(this.videoView);

        // Done after the video view is added, so the content pane the root view gets already holds
        // it.
        this.rootView.setContentPane(this);

        gestureHandler = new VideoGestureHandler(gestureListener);
        setOnTouchListener(new ZoneTouchListener(this));
    }

    public void setVideoZoneOnTouchListener(View.OnTouchListener l) {
        touchListener = l;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        LogUtils.d(TAG, "onLayout|left: " + left + ", top: " + top + ", right: " + right + ", bottom: " + bottom);
        layoutVideoView(false);
    }

    public void setSupportScale(boolean isSupport)
    {
        this.scaleSupported = isSupport;
        // Turning scale support off resets the video view's scale to factor 1.0 at 0,0; turning it
        // on only stores the flag.
        if ((!this.scaleSupported) && (this.videoView != null)) {
            this.videoView.setScale(0, 0, 1.0F);
        }
    }

    public void setFirstFrameListener(GLVideoView.OnVideoFrameRenderListener l)
    {
        if (this.videoView != null) {
            this.videoView.setFirstFrameListener(l);
        }
    }

    public void showGlView()
    {
        if (this.rootView != null) {
            this.rootView.setVisibility(View.VISIBLE);
        }
    }

    public void hideGlView()
    {
        if (this.rootView != null) {
            this.rootView.setVisibility(View.GONE);
        }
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
        // Children are removed first, then the renderer is flushed and cleared while videoView is
        // still referenced; the root view stops delivering touches and drops this pane before both
        // references are nulled.
        removeAllView();
        if (this.videoView != null)
        {
            this.videoView.flush();
            this.videoView.clearRender();
        }
        if (this.rootView != null)
        {
            this.rootView.setOnTouchListener(null);
            this.rootView.setContentPane(null);
        }
        this.rootView = null;
        this.videoView = null;
    }

    public void setRemoteHasVideo(String openId, int videoSrcType, boolean hasVideo, boolean isPC)
    {
        LogUtils.d(TAG, "setRemoteHasVideo uin: " + openId + ", videoSrcType: " + videoSrcType + ", isPC: " + isPC);
        // Nothing happens when the GL version reported for this context is 1. Otherwise a true
        // hasVideo binds the renderer to openId and videoSrcType and asks for a first-frame
        // callback, while false cancels that request and resets the view through closeVideoView.
        if (Utils.getGLVersion(this.context) != 1)
        {
            if (hasVideo)
            {
                if (this.videoView != null)
                {
                    this.videoView.setRender(openId, videoSrcType);
                    this.videoView.setIsPC(isPC);
                    this.videoView.setMirror(false);
                    this.videoView.setVisibility(0);
                    this.videoView.setNeedTriggerFirstFrame(true);
                    LogUtils.d(TAG, "set setRender");
                }
            }
            else
            {
                if (this.videoView != null) {
                    this.videoView.setNeedTriggerFirstFrame(false);
                }
                closeVideoView();
            }
        }
    }

    public void setOffset(int topOffset, int bottomOffset)
    {
        LogUtils.d(TAG, "setOffset topOffset: " + topOffset + ", bottomOffset: " + bottomOffset);
        // The offsets are only logged; this call just runs the video layout again.
        layoutVideoView(true);
    }

    public void setBackground(String openId, int videoSrcType, Bitmap bitmap, boolean needRenderVideo)
    {
        LogUtils.d(TAG, "setBackground openId: " + openId + ", videoSrcType: " + videoSrcType + ", needRenderVideo: " + needRenderVideo);
        if (this.videoView != null)
        {
            this.videoView.setVisibility(0);
            this.videoView.setRender(openId, videoSrcType);
            this.videoView.setBackground(bitmap);
            this.videoView.setNeedRenderVideo(needRenderVideo);
            if (!needRenderVideo) {
                this.videoView.enableLoading(false);
            }
        }
    }

    /**
     * The vertical flag is only logged. Example: a keyboard-off layout at width 1080 and height
     * 600 stores both values; if the group then shrinks to height 300 while keyboardOn is true,
     * the video view is still laid out at 1080 by 600.
     */
    private void layoutVideoView(boolean vertical)
    {
        LogUtils.d(TAG, "layoutVideoView vertical: " + vertical);
        if (this.videoView != null)
        {
            int height = 0;
            int width = 0;
            if (this.keyboardOn)
            {
                height = lastHeight;
                width = lastWidth;
                LogUtils.d(TAG, "layoutVideoView: KeyboardON, height = %d, width = %d, heightO = %d, widthO = %d", height, width, getHeight(), getWidth());

            }
            else
            {
                height = getHeight();
                width = getWidth();
                lastHeight = height;
                lastWidth = width;

                LogUtils.d(TAG, "layoutVideoView:KeyboardOFF, height = %d, width = %d", height, width);
            }

            this.videoView.layout(0, 0, width, height);
            this.videoView.setBackgroundColor(-16777216);
            invalidate();
        }
    }

    private void closeVideoView()
    {
        LogUtils.d(TAG, "closeVideoView");
        if (this.videoView != null)
        {
            // Restores the visibility value that initView set, clears the PC and loading flags and
            // unbinds the renderer, then lays the view out again.
            this.videoView.setVisibility(1);
            this.videoView.setNeedRenderVideo(true);
            this.videoView.enableLoading(false);
            this.videoView.setIsPC(false);
            this.videoView.clearRender();

            layoutVideoView(false);
        }
    }

    public void setKeyboardMode(boolean keyboardOn)
    {
        this.keyboardOn = keyboardOn;
        if (this.videoView != null) {
            this.videoView.setKeyboardMode(keyboardOn);
        }
    }

    /**
     * Runs one layout with keyboard mode on, which reuses the saved size, then one with it off,
     * which measures and saves the current size again; keyboard mode ends off for both this view
     * and the video view.
     */
    public void refeshVideo()
    {
        setKeyboardMode(true);
        layoutVideoView(false);
        setKeyboardMode(false);
        layoutVideoView(false);
    }
}
