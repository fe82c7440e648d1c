/*
 * A GL view that draws one user's video source through its own YUVTexture. setRender and
 * clearRender bind and unbind that texture with the shared GraphicRendererMgr, keyed by identifier
 * and videoSrcType. Display setters store flags; some of them call invalidate to redraw at once.
 */
package com.tencent.edulivesdk.video;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.opengl.texture.YUVTexture;
import com.tencent.av.opengl.ui.GLView;
import com.tencent.edulivesdk.adapt.IEduLive;

/**
 * GL view that shows the frames of one source (identifier and videoSrcType) through a YUV texture,
 * with its display flags (mirror, rotation, fullscreen, portrait, scale).
 */
public class GLVideoView extends GLView {
    final YUVTexture texture;
    /**
     * Built once and bound to this view.
     */
    final Runnable refreshRunnable = new RenderRefreshTask(this);
    private final GraphicRendererMgr rendererMgr;
    IEduLive.OnVideoFrameRenderListener renderListener;
    String identifier;
    int videoSrcType;
    /**
     * Reset to true by setRender and clearRender, so each new binding starts waiting for a first
     * frame again.
     */
    boolean isFirstFrame = true;
    boolean needRender;
    private boolean isPC;
    private boolean mirror;
    private int rotation;
    private boolean fullscreen;
    /**
     * Defaults to portrait; every other flag starts false.
     */
    private boolean portrait = true;
    private boolean loading;
    private boolean forceNotCut;
    private int zOrder;
    /**
     * Starts at 1, the whole frame, with the zoom centre at (0, 0).
     */
    private float scale = 1.0f;
    private float scaleX;
    private float scaleY;
    private Bitmap background;

    public GLVideoView(Context context, GraphicRendererMgr rendererMgr) {
        this.rendererMgr = rendererMgr;
        texture = new YUVTexture(context);
        // The texture reports its frames back to this view through GLVideoFrameListener.
        texture.setGLRenderListener(new GLVideoFrameListener(this));
    }

    public void setFirstFrameListener(IEduLive.OnVideoFrameRenderListener listener) {
        renderListener = listener;
    }

    /**
     * Binds the view's texture to one user's source with the renderer manager (in place of the
     * source it showed); the next frame of it counts as a first frame.
     */
    public void setRender(String identifier, int videoSrcType) {
        // The old binding is cleared before the new one. On the first call this passes identifier
        // null and videoSrcType 0.
        rendererMgr.clearGlRender(this.identifier, this.videoSrcType, texture);
        this.identifier = identifier;
        this.videoSrcType = videoSrcType;
        isFirstFrame = true;
        rendererMgr.setGlRender(identifier, videoSrcType, texture);
        invalidate();
    }

    public void clearRender() {
        // Unbinds using the current key, then resets that key to null and 0, the same state the
        // view starts in.
        rendererMgr.clearGlRender(identifier, videoSrcType, texture);
        identifier = null;
        videoSrcType = 0;
        background = null;
        isFirstFrame = true;
        invalidate();
    }

    public void flush() {
        // Sets the texture size to 0 by 0; the binding stays as it is.
        texture.setTextureSize(0, 0);
    }

    public void setNeedRenderVideo(boolean needRender) {
        this.needRender = needRender;
        invalidate();
    }

    public void setIsPC(boolean isPC) {
        this.isPC = isPC;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        invalidate();
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
        invalidate();
    }

    public int getRotation() {
        return rotation;
    }

    public void setFullscreen(boolean fullscreen) {
        // Unlike setMirror and setRotation, this does not call invalidate. The same holds for
        // setPortrait, enableLoading, setZOrder and setForceNotCut.
        this.fullscreen = fullscreen;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void enableLoading(boolean loading) {
        this.loading = loading;
    }

    public void setBackground(Bitmap bitmap) {
        background = bitmap;
        // A null bitmap removes the background. clearRender also sets it to null.
        invalidate();
    }

    public void setZOrder(int zOrder) {
        this.zOrder = zOrder;
    }

    public void setForceNotCut(boolean forceNotCut) {
        this.forceNotCut = forceNotCut;
    }

    /**
     * Zooms by scale around (x, y); scale 1 shows the whole frame.
     */
    public void setScale(float x, float y, float scale) {
        // The zoom centre and factor are all stored before invalidate, so the redraw uses all
        // three.
        scaleX = x;
        scaleY = y;
        this.scale = scale;
        invalidate();
    }
}
