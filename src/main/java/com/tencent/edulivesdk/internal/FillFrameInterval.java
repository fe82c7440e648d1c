/*
 * Keeps pushing one fixed placeholder video frame to an external capture control at a set
 * interval, on a shared sub-thread handler. Each fillFrame overload stores the control and the
 * interval, then posts a helper task. One overload uses a supplied frame as it is; the other first
 * converts a bitmap to NV21 into a reused frame. Both helpers end in scheduleNext, which re-posts
 * this runnable, so each run sends the frame and queues the next one. stopFillFrame posts a task
 * that removes the pending runs. The conversion's scratch values are fields shared across calls.
 */
package com.tencent.edulivesdk.internal;

import android.graphics.Bitmap;
import android.os.Handler;

import com.tencent.edu.framework.component.impl.ThreadPoolManager;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IExternalCaptureCtrl;
import com.tencent.edulivesdk.adapt.IVideoCtrl;

public class FillFrameInterval implements Runnable {
    private final static String TAG = "EduLive.FillFrameInterval";

    private long pixelCount;//尺寸不变时复用数组，不要每次都new int 和byte
    private int[] pixels;
    private byte[] yuvData;


    final Handler handler;//内部Runnable也通过此handler移除回调

    {
        handler = ThreadPoolManager.getInstance().getSubThreadHandler();
    }

    private long intervalMs;//打底图片的刷新间隔，单位毫秒
    private int yIndex = 0;//转换过程的中间值
    private int frameSize;//转换过程的中间值
    private int uvIndex;//转换过程的中间值
    private int pixelIndex;//转换过程的中间值
    private int alpha;//转换过程的中间值
    private int red;//转换过程的中间值
    private int green;//转换过程的中间值
    private int blue;//转换过程的中间值
    private int yValue;//转换过程的中间值
    private int uValue;//转换过程的中间值
    private int vValue;//转换过程的中间值
    private IExternalCaptureCtrl captureCtrl;
    private IVideoCtrl.VideoFrame frame;



    /**
     * 停止打底
     */
    public void stopFillFrame() {
        EduLog.w(TAG, "stopFillFrame---");
        handler.post(new FillFrameStopRunnable(this));
    }


    /**
     * @param intervalMs 填充帧的间隔时间， 单位毫秒
     */
    public void fillFrame(final IExternalCaptureCtrl iCapture, final IVideoCtrl.VideoFrame frame, final long intervalMs) {
        EduLog.w(TAG, "startFillFrame---");
        captureCtrl = iCapture;
        this.frame = frame;
        this.intervalMs = intervalMs;
        handler.post(new FillFrameScheduleRunnable(this));//注册打底任务
    }

    /**
     * 需要注册Runnable，定时的去调用
     */
    public void fillFrame(final IExternalCaptureCtrl iCapture, final Bitmap bitmap, final long intervalMs) {
        EduLog.w(TAG, "startFillFrame---");
        this.captureCtrl = iCapture;
        this.intervalMs = intervalMs;

        // An existing frame is kept, including one passed to the other overload, and loadBitmap
        // overwrites its fields.
        if (frame == null) {
            frame = new IVideoCtrl.VideoFrame();
        }
        handler.post(new FillFrameBitmapRunnable(this, bitmap));//注册打底任务
    }


    /**
     * 定时调度打底任务
     */
    final void scheduleNext() {
        // Removing first keeps a single queued run, even when fillFrame is called again while
        // filling is active.
        handler.removeCallbacks(this);
        handler.postDelayed(this, intervalMs);
    }

    @Override
    public void run() {//定时的调用打底
        // captureCtrl and frame must already have been set by a fillFrame overload. The same frame
        // object is sent on every run.
        captureCtrl.fillFrame(1, frame);
        scheduleNext();
    }


    /**
     * 将底图转换为YUV并写入帧，之后回收bitmap
     *
     * @param bitmap
     */
    final void loadBitmap(final Bitmap bitmap) {
        frame.width = bitmap.getWidth();
        frame.height = bitmap.getHeight();

        // Arrays are reallocated only when the pixel count or NV21 size changes. NV21 needs
        // width*height bytes plus one VU pair per 2x2 block, e.g. 640x480 gives 460800.
        final int yuvLength = frame.width * frame.height + ((frame.width + 1) / 2) * ((frame.height + 1) / 2) * 2;
        // On the first call pixelCount is 0, so for a non-empty bitmap the first test is true and
        // the still-unset yuvData is never read.
        if (pixelCount != frame.width * frame.height || yuvData.length != yuvLength) {
            pixels = new int[frame.width * frame.height];//图片
            yuvData = new byte[yuvLength];//图片
            pixelCount = frame.width * frame.height;
        }

        bitmap.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height);
        convertArgbToYuv(yuvData, pixels, frame.width, frame.height);
        // The bitmap is recycled here, so callers must not use it after handing it to fillFrame.
        bitmap.recycle();
        // frame.data points at the reused yuvData array, which the next bitmap conversion
        // overwrites in place.
        frame.data = yuvData;
        frame.dataLen = frame.data.length;
        frame.videoFormat = 1;
        frame.stride = frame.width * 4;
        frame.rotation = 0;
    }


    // ARGB转NV21：先写Y平面，偶数行偶数像素写一组V、U
    private void convertArgbToYuv(byte[] yuv420sp, int[] argb, int width, int height) {
        // The Y plane fills offsets 0 to width*height-1, and the interleaved chroma pairs start
        // right after it.
        frameSize = width * height;
        yIndex = 0;
        uvIndex = frameSize;
        pixelIndex = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                alpha = (argb[pixelIndex] & 0xff000000) >> 24;
                red = (argb[pixelIndex] & 0xff0000) >> 16;
                green = (argb[pixelIndex] & 0xff00) >> 8;
                blue = argb[pixelIndex] & 0xff;

                // These are the BT.601 limited-range coefficients scaled by 256, and +128 rounds
                // before the shift. For example, white (255,255,255) gives Y =
                // ((220*255+128)>>8)+16 = 219+16 = 235.
                yValue = ((66 * red + 129 * green + 25 * blue + 128) >> 8) + 16;
                uValue = ((-38 * red - 74 * green + 112 * blue + 128) >> 8) + 128;
                vValue = ((112 * red - 94 * green - 18 * blue + 128) >> 8) + 128;

                // Each value is clamped to 0..255 before the byte cast so it cannot wrap around.
                yuv420sp[yIndex++] = (byte)((yValue < 0) ? 0 : ((yValue > 255) ? 255 : yValue));
                // Chroma is written once per 2x2 block, on even rows at even pixelIndex, with V
                // before U in NV21 order.
                if (j % 2 == 0 && pixelIndex % 2 == 0) {
                    yuv420sp[uvIndex++] = (byte)((vValue < 0) ? 0 : ((vValue > 255) ? 255 : vValue));
                    yuv420sp[uvIndex++] = (byte)((uValue < 0) ? 0 : ((uValue > 255) ? 255 : uValue));
                }
                pixelIndex++;
            }
        }
    }

}
