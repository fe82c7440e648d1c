/*
 * The SurfaceTexture lifecycle is tracked through one holder wrapping a Surface. The holder is
 * created when the texture becomes available, and its Surface is released only after every
 * callback has heard that the texture is going away. Callbacks added while the surface exists get
 * onSurfaceCreated at once, so it doesn't matter whether registration or surface creation comes
 * first. Video size, sample aspect ratio, rotation and mode are stored, each change requests a
 * layout, and onMeasure turns them into the view's size.
 */
package com.tencent.edu.arm.player.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;

import com.tencent.edu.arm.player.IMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * TextureView that shows a player's video. It measures itself from the video size, its sample
 * aspect ratio and rotation by the aspect ratio mode, and tells its callbacks about the surface.
 */
public class TextureRenderView extends TextureView implements IRenderView {
    /**
     * Notification loops over a copy, so a callback may add or remove callbacks while it is being
     * notified.
     */
    private final List<IRenderCallback> callbacks = new ArrayList<>();
    /**
     * Non-null only between the texture becoming available and being destroyed.
     */
    private SurfaceHolder surfaceHolder;
    private int videoWidth;
    private int videoHeight;
    private int videoSarNum;
    private int videoSarDen;
    private int videoRotation;
    private int aspectRatio = AR_ASPECT_FIT_PARENT;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                surfaceHolder = new SurfaceHolder(TextureRenderView.this, surface);
                for (IRenderCallback callback : new ArrayList<>(callbacks)) {
                    callback.onSurfaceCreated(surfaceHolder, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                if (surfaceHolder == null) {
                    return;
                }
                for (IRenderCallback callback : new ArrayList<>(callbacks)) {
                    // The format argument is always passed as 0.
                    callback.onSurfaceChanged(surfaceHolder, 0, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // The holder is cleared before the callbacks run, so getSurfaceHolder returns null
                // during destruction. The Surface is released only after every callback has had
                // the chance to detach its player.
                SurfaceHolder holder = surfaceHolder;
                surfaceHolder = null;
                if (holder != null) {
                    for (IRenderCallback callback : new ArrayList<>(callbacks)) {
                        callback.onSurfaceDestroyed(holder);
                    }
                    holder.surface.release();
                }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Zero or negative values are ignored and the last valid size is kept.
        if (videoWidth > 0 && videoHeight > 0) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        if (videoSarNum > 0 && videoSarDen > 0) {
            this.videoSarNum = videoSarNum;
            this.videoSarDen = videoSarDen;
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        videoRotation = degree;
        // setRotation turns the view itself, and onMeasure swaps width and height for 90 and 270.
        setRotation(degree);
        requestLayout();
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    public ISurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    @Override
    public void addRenderCallback(@NonNull IRenderCallback callback) {
        callbacks.add(callback);
        if (surfaceHolder != null) {
            // A late registrant gets the current surface at once, together with the view's current
            // size.
            callback.onSurfaceCreated(surfaceHolder, getWidth(), getHeight());
        }
    }

    @Override
    public void removeRenderCallback(@NonNull IRenderCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Fit keeps the whole picture inside the parent, fill covers the parent, wrap uses the video
     * size and match takes the parent's size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 gives the spec size for AT_MOST and EXACTLY, and 0 for
        // UNSPECIFIED.
        int parentWidth = getDefaultSize(0, widthMeasureSpec);
        int parentHeight = getDefaultSize(0, heightMeasureSpec);
        if (videoWidth <= 0 || videoHeight <= 0 || aspectRatio == AR_MATCH_PARENT) {
            setMeasuredDimension(parentWidth, parentHeight);
            return;
        }
        float videoW = videoWidth;
        float videoH = videoHeight;
        if (videoSarNum > 0 && videoSarDen > 0) {
            // The sample aspect ratio stretches only the width: a 720x576 video with SAR 16:15
            // becomes 768x576.
            videoW = videoW * videoSarNum / videoSarDen;
        }
        // Other angles, such as 180, keep the orientation.
        if (videoRotation == 90 || videoRotation == 270) {
            float t = videoW;
            videoW = videoH;
            videoH = t;
        }
        if (aspectRatio == AR_ASPECT_WRAP_CONTENT) {
            // Each side is capped at the parent separately.
            setMeasuredDimension(Math.min((int) videoW, parentWidth), Math.min((int) videoH, parentHeight));
            return;
        }
        float scaleW = parentWidth / videoW;
        float scaleH = parentHeight / videoH;
        // Example: a 1920x1080 video in a 1080x1920 parent gives scaleW 0.5625 and scaleH about
        // 1.778. Fit takes 0.5625 and measures 1080x607, while fill takes 1.778 and measures
        // 3413x1920. The casts truncate.
        float scale = aspectRatio == AR_ASPECT_FILL_PARENT ? Math.max(scaleW, scaleH) : Math.min(scaleW, scaleH);
        setMeasuredDimension((int) (videoW * scale), (int) (videoH * scale));
    }

    /**
     * Each holder owns a new Surface over the SurfaceTexture, and the destroy callback releases
     * it.
     */
    private static final class SurfaceHolder implements ISurfaceHolder {
        private final TextureRenderView renderView;
        private final Surface surface;

        SurfaceHolder(TextureRenderView renderView, SurfaceTexture surfaceTexture) {
            this.renderView = renderView;
            this.surface = new Surface(surfaceTexture);
        }

        @Override
        public void bindToMediaPlayer(IMediaPlayer mp) {
            if (mp != null) {
                mp.setSurface(surface);
            }
        }

        @NonNull
        @Override
        public IRenderView getRenderView() {
            return renderView;
        }
    }
}
