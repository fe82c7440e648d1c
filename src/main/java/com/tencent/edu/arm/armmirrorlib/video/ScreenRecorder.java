/*
 * Captures the screen into a video encoder. run initializes the encoder, creates a 1280x720
 * virtual display from the MediaProjection that draws into the encoder's input surface, and starts
 * encoding. Its finally block then releases the encoder, the display and the projection.
 * setMediaProjection must be called before run. createScreenCaptureIntent needs the manager set
 * first and returns null without it. setDispatcher sends the encoder's output to a Dispatcher, and
 * quit stops the encoder.
 */
package com.tencent.edu.arm.armmirrorlib.video;

import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import com.tencent.edu.arm.armmirrorlib.encode.VideoEncoder;
import com.tencent.edu.arm.armmirrorlib.encode.VideoMediaEncoder;
import com.tencent.edu.arm.armmirrorlib.rtmp.Dispatcher;

import java.io.IOException;

public class ScreenRecorder implements Runnable {
    private static final String TAG = "ScreenRecorder";

    private VideoEncoder mVideoEncoder = new VideoMediaEncoder();
    private MediaProjection mMediaProjection;
    private MediaProjectionManager mMediaProjectionManager;
    private VirtualDisplay mVirtualDisplay;

    @Override
    public void run() {
        try {
            try {
                prepareEncoder();
            } catch (IOException e) {
                // Wrapping the IOException sends an encoder init failure to the outer catch like
                // any other error, so the finally block still releases resources.
                throw new RuntimeException(e);
            }

            // The fourth argument is densityDpi, set to 2, and the callback and handler are both
            // null. If no projection was set, this line throws a NullPointerException, which the
            // catch below logs.
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("arm-virtualDisplay",
                    1280, 720, 2,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                    mVideoEncoder.getSurface(), null, null);

            // 开始录屏编码
            mVideoEncoder.start();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs on success and on every failure, even before the display exists. That is
            // why release checks the display and the projection for null before using them.
            release();
        }
    }

    /**
     * 准备surface编码器
     */
    private void prepareEncoder() throws IOException {
        mVideoEncoder.init();
    }

    /**
     * 释放编码器
     */
    private void release() {
        mVideoEncoder.release();
        // Stays null if run failed before createVirtualDisplay returned.
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
        }
        if (mMediaProjection != null) {
            mMediaProjection.stop();
        }
    }

    public void quit() {
        mVideoEncoder.stop();
    }

    public MediaProjectionManager getMediaProjectionManager() {
        return mMediaProjectionManager;
    }

    public void setMediaProjectionManager(MediaProjectionManager mediaProjectionManager) {
        mMediaProjectionManager = mediaProjectionManager;
    }

    public MediaProjection getMediaProjection() {
        return mMediaProjection;
    }

    public void setMediaProjection(MediaProjection mediaProjection) {
        mMediaProjection = mediaProjection;
    }

    /**
     * 创建一个屏幕捕获intent
     */
    public Intent createScreenCaptureIntent() {
        // Returns null instead of throwing when setMediaProjectionManager was never called, so
        // callers must null-check the intent.
        if (null == mMediaProjectionManager) {
            return null;
        }

        return mMediaProjectionManager.createScreenCaptureIntent();
    }

    public void setDispatcher(Dispatcher dispatcher) {
        if (mVideoEncoder != null) {
            mVideoEncoder.setEncodeCallback(dispatcher);
        }
    }
}
