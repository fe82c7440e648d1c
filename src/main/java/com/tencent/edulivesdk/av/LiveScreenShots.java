/*
 * Captures one video frame as a bitmap. takeShotCut installs a preview callback for one stream on
 * the video controller and then sets shotCutRequested. handleFrame converts the frame from I420 to
 * NV21, compresses it to JPEG at quality 80 and decodes that into a Bitmap. The bitmap, or a
 * failure, is posted to the UI thread as a task that holds this object.
 */
package com.tencent.edulivesdk.av;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Log;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.edulivesdk.base.LiveSdkThreadMgr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * 截屏类
 */
public class LiveScreenShots {
    IVideoCtrl videoCtrl;
    IVideoCtrl.SnapshotListener snapshotListener;

    boolean shotCutRequested = false;

    public LiveScreenShots(IVideoCtrl.SnapshotListener snapshotListener) {
        this.snapshotListener = snapshotListener;
    }

    private static final String TAG = "LiveScreenShots";

    /**
     * 开启截屏模式
     */
    public void takeShotCut(IVideoCtrl videoCtrl, String identifier, int videoSrcType) {
        // The controller is stored before the null check, so a null argument also replaces the
        // stored controller with null.
        this.videoCtrl = videoCtrl;
        if (this.videoCtrl == null) {
            EduLog.e(TAG, "videoCtrl is null, cannot take shotcut");
            return;
        }
        // ScreenShotPreviewCallback gets this instance, the identifier and the source type; the
        // flag is set only after the callback has been installed.
        videoCtrl.setVideoPreviewCallback(identifier, videoSrcType, new ScreenShotPreviewCallback(this,identifier,videoSrcType));
        shotCutRequested = true;
    }

    /**
     * 处理视频帧数据
     */
    final void handleFrame(IVideoCtrl.VideoFrame videoFrame) {
        try {
            // The NV21 buffer takes the frame's full data length; the conversion fills
            // width*height*3/2 bytes of it.
            byte[] nv21Data = new byte[videoFrame.dataLength];
            I420ToNV21(videoFrame.data, nv21Data, videoFrame.width, videoFrame.height);

            YuvImage yuvImage = new YuvImage(nv21Data, ImageFormat.NV21, videoFrame.width, videoFrame.height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, videoFrame.width, videoFrame.height), 80, stream);
            // The JPEG round trip turns YUV data into a Bitmap without a hand-written colour
            // conversion.
            Bitmap bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
            try {
                stream.close();
            } catch (IOException e) {

                EduLog.e(TAG, "Exception : " + e.toString());
            }

            // With no listener, the bitmap is built but not posted anywhere.
            if (snapshotListener != null) {
                SnapshotResultTask snapshotResultTask = new SnapshotResultTask(this, bitmap);
                LiveSdkThreadMgr.postToUIThread(snapshotResultTask);
            }
        } catch (Exception e) {
            EduLog.e(TAG, "Exception : " + e.toString());
            if (snapshotListener != null) {
                LiveSdkThreadMgr.postToUIThread(new SnapshotFailedTask(this));
            }
        } catch (OutOfMemoryError e) {
            long freeMemory = getFreeMemory();
            if (freeMemory < videoFrame.dataLength) {
                String errMsg = String.format(Locale.CHINESE, "内存不足，添加笔记失败， 需要内存%d byte，剩余%d byte", videoFrame.dataLength, freeMemory);
                Log.i(TAG, errMsg);
                ToastUtil.showToast("内存不足，添加笔记失败");
            }
        }
    }


    /**
     * Example for a 4x2 frame: y_size is 8, the U plane starts at 8 and the V plane at 10, each 2
     * bytes long. dst gets the 8 Y bytes, then V0 U0 V1 U1 at positions 8 to 11. src and dst must
     * each hold at least width*height*3/2 bytes.
     */
    public void I420ToNV21(byte[] src, byte[] dst, int width, int height) {
        int y_size = width * height;

        // Y data
        System.arraycopy(src, 0, dst, 0, y_size);

        // for NV21, UV plane, V first, U after
        int startPos = (y_size * 5) / 4;
        for (int i = 0; i < y_size / 4; ++i) {
            dst[y_size + i * 2] = src[startPos + i];        // Cr (V)
            dst[y_size + i * 2 + 1] = src[y_size + i];    // Cb (U)
        }
    }

    private long getFreeMemory() {
        // Counts only the free space inside the heap allocated so far, not the room the heap may
        // still grow into.
        return Runtime.getRuntime().freeMemory();
    }

}
