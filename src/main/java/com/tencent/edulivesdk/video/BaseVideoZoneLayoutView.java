/*
 * Shows one user's video stream in a GL view group, keyed by a user id and type. The constructor
 * only stores the root view, context and renderer manager. initGlView must run next: it creates
 * the single GLVideoView, adds it, and makes this group the root view's content pane. Until then,
 * and after onDestroy, every method guarded on videoView does nothing. setRemoteHasVideo binds a
 * stream or tears it down through closeVideoView, and onLayout or setOffset stretch the video view
 * to fill the group.
 */
package com.tencent.edulivesdk.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.av.opengl.ui.GLViewGroup;
import com.tencent.av.opengl.utils.Utils;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;

/**
 * Abstract, so only subclasses are created; userId and userType record which stream the single
 * video view is showing.
 */
public abstract class BaseVideoZoneLayoutView extends GLViewGroup {
    GLRootView   glRootView;
    GLVideoView  videoView;
    View.OnTouchListener touchListener;
    /**
     * Starts empty, so findUserViewIndex returns false for every uid until setUser or
     * setRemoteHasVideo stores a real id.
     */
    private String userId = "";
    private int userType;
    /**
     * Kept here so layoutVideoView can reapply it on each layout, including to a video view
     * created after setVideoViewBackground was called.
     */
    private int backgroundColor               = Color.BLACK;
    private Context context;
    private static final String        TAG           = "EduLive.BaseVideoZoneLayoutView";
    private              GraphicRendererMgr rendererMgr;

    public BaseVideoZoneLayoutView(Context context, GLRootView glRootView, GraphicRendererMgr mgr) {
        this.context = context;
        this.glRootView = glRootView;
        rendererMgr = mgr;
    }

    /**
     * 设置显示的用户信息
     */
    public void setUser(String uid, int type) {
        this.userId = uid;
        this.userType = type;
    }

    /**
     * 找到相同的类型及userid  对应的视频窗口
     */
    public boolean findUserViewIndex(String uid, int type) {
        // A null or empty uid never matches, even when the stored id is also empty.
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        // Both parts must match: with ("a", 1) stored, a query for ("a", 2) returns false.
        if (uid.equals(userId) && type == userType) {
            return true;
        }
        return false;
    }

    public void initGlView() {
        // Until this line runs, videoView is null and all the video setters and getters fall back
        // to their no-op or default results.
        videoView = new GLVideoView(context.getApplicationContext(), rendererMgr);
        // GL view visibility value 1 (hidden until a video is set)
        videoView.setVisibility(1);
        addView(videoView);

        // Making this group the content pane is what lets the root view draw the video view added
        // above.
        glRootView.setContentPane(this);
    }

    public void removeGlRootViewFromParent() {
        if (glRootView != null && glRootView.getParent() != null) {
            EduLog.w(TAG, "removeGlRootViewFromParent mGlRootView " + glRootView + " remove from parent "
                    + glRootView.getParent());
            ((ViewGroup) glRootView.getParent()).removeView(glRootView);
        }
        // Cleared even when the root view had no parent, so later show, hide, resume and pause
        // calls do nothing.
        glRootView = null;
    }

    @Override
    protected void onLayout(boolean change, int l, int t, int r, int b) {
        super.onLayout(change, l, t, r, b);
        // Runs after the superclass layout so the video view always ends up at the group's current
        // size.
        layoutVideoView();
    }

    public void setFirstFrameListener(IEduLive.OnVideoFrameRenderListener listener) {
        if (videoView != null) {
            videoView.setFirstFrameListener(listener);
        }
    }

    public void setVideoZoneOnTouchListener(View.OnTouchListener listener) {
        // Only stored here; this class does not attach the listener to any view.
        touchListener = listener;
    }

    public void showGlView() {
        EduLog.w(TAG, "showGlView mGlRootView setVisible");
        if (glRootView != null) {
            glRootView.setVisibility(View.VISIBLE);
        }
    }

    public void hideGlView() {
        EduLog.w(TAG, "hideGlView mGlRootView GONE");
        if (glRootView != null) {
            glRootView.setVisibility(View.GONE);
        }
    }

    public void onResume() {
        if (glRootView != null) {
            glRootView.onResume();
        }
    }

    public void onPause() {
        if (glRootView != null) {
            glRootView.onPause();
        }
    }

    public void onDestroy() {
        // Children are removed before the render is flushed and cleared, and the root view's
        // listener and content pane are released after that.
        removeAllView();
        if (videoView != null) {
            videoView.flush();
            videoView.clearRender();
        }

        if (glRootView != null) {
            glRootView.setOnTouchListener(null);
            glRootView.setContentPane(null);
        }

        glRootView = null;
        videoView = null;
    }

    public void setRemoteHasVideo(final String uid, final int type, final boolean hasVideo, final boolean isfm) {
        // The early return comes before the id and type are stored, so on GL version 1 the
        // recorded user does not change.
        if (Utils.getGLVersion(context) == 1) {
            return;
        }
        this.userId = uid;
        this.userType = type;

        if (hasVideo) {
            EduLog.e(TAG, "setRemoteHasVideo");
            if (videoView != null) {
                videoView.setRender(uid, type);
                boolean isPC = isfm;
                videoView.setIsPC(isPC);
                // Reapplies the view's current mirror flag so the newly bound render uses it.
                videoView.setMirror(videoView.isMirror());
                videoView.setNeedRenderVideo(true);
                videoView.setVisibility(View.VISIBLE);
            }
        } else {
            // The id and type were already stored above, so findUserViewIndex still matches this
            // user after the video is closed.
            closeVideoView();
        }
    }

    /**
     * x and y are ignored; the call only re-lays the video view to fill the group.
     */
    public void setOffset(int x, int y) {
        layoutVideoView();
    }

    private void layoutVideoView() {
        if (videoView == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        EduLog.w(TAG, "layoutVideoView.width:" + width + ",height:" + height);
        // Always anchored at the origin, so a 720x405 group places the video at (0,0)-(720,405).
        videoView.layout(0, 0, width, height);
        videoView.setBackgroundColor(backgroundColor);
        invalidate();
    }

    public void setVideoViewBackground(int bg) {
        backgroundColor = bg;
        if (videoView != null) {
            videoView.setBackgroundColor(backgroundColor);
        }
    }

    public void setVideoViewMirror(boolean mirror) {
        if (videoView != null) {
            videoView.setMirror(mirror);
        }
    }

    public boolean getVideoViewMirror() {
        if (videoView != null) {
            return videoView.isMirror();
        }
        return false;
    }

    public void setVideoRotation(int rotation) {
        if (videoView != null) {
            videoView.setRotation(rotation);
        }
    }

    public int getVideoRotation() {
        if (videoView != null) {
            return videoView.getRotation();
        }
        // -1 marks a missing video view, which keeps it apart from a real rotation of 0.
        return -1;
    }

    public void setVideoFullscreen(boolean fullscreen) {
        if (videoView != null) {
            videoView.setFullscreen(fullscreen);
        }
    }

    public boolean isVideoFullscreen() {
        if (videoView != null) {
            return videoView.isFullscreen();
        }
        return false;
    }

    public void setVideoPortrait(boolean portrait) {
        if (videoView != null) {
            videoView.setPortrait(portrait);
        }
    }

    public boolean isVideoPortrait() {
        if (videoView != null) {
            return videoView.isPortrait();
        }
        return false;
    }

    /**
     * Hides the view, stops rendering and loading, and drops the render, but leaves userId and
     * userType untouched.
     */
    private void closeVideoView() {
        EduLog.w(TAG, "closeVideoView");
        if (videoView == null) {
            return;
        }
        GLVideoView view = videoView;
        // GL view visibility value 1 (hidden)
        view.setVisibility(1);
        view.setNeedRenderVideo(false);
        view.enableLoading(false);
        view.setIsPC(false);
        view.clearRender();
        layoutVideoView();
    }

    public GLVideoView getVideoView() {
        return videoView;
    }

    public void showVideoView(boolean show) {
        if (glRootView != null && videoView != null) {
            // The root view uses the Android INVISIBLE value, while the GL video view uses its own
            // 0 and 1 values.
            glRootView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            // GL view visibility: 0 shown, 1 hidden
            videoView.setVisibility(show ? 0 : 1);
            EduLog.w(TAG, "showVideoView set mGlRootView set mGlVideoView visible %s", show);
        }
    }

    /**
     * Binds the render to the identifier without updating userId or userType, so findUserViewIndex
     * does not see this identifier.
     */
    public void setBackground(String identifier, int type, Bitmap decodeBitmap, boolean needRenderVideo) {
        if (videoView == null) {
            return;
        }
        GLVideoView view = videoView;
        view.setVisibility(View.VISIBLE);
        view.setRender(identifier, type);
        view.setBackground(decodeBitmap);
        view.setNeedRenderVideo(needRenderVideo);
        // Loading is turned off only when no video is expected; when needRenderVideo is true, the
        // loading state is left as it was.
        if (!needRenderVideo) {
            view.enableLoading(false);
        }
    }

    @Override
    public void setZOrder(int z) {
        // The z order is forwarded to the video view, not applied to this group.
        if (videoView != null) {
            videoView.setZOrder(z);
        }
    }

    public void setForceNotCut(boolean force) {
        if (videoView != null) {
            videoView.setForceNotCut(force);
        }
    }

}
