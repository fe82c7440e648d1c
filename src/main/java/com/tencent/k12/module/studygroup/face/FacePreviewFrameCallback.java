/*
 * Turns one local camera frame into a small Bitmap and starts identification on it. The frame goes
 * from I420 to NV21, then to JPEG, and is decoded and halved twice. The bitmap is passed to the
 * frame-capture listener and then to identifyFrame. Whatever happens, the finally block posts a
 * task that detaches this callback on the UI thread, so each attach delivers at most about one
 * frame. The loop runnable re-attaches it on its next pass. On OutOfMemoryError or any exception,
 * the manager leaves the classroom flow.
 */
package com.tencent.k12.module.studygroup.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.BitmapUtil;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class FacePreviewFrameCallback implements IVideoCtrl.IVideoPreviewCallback {
    final FacePreviewMgr previewMgr;

    FacePreviewFrameCallback(FacePreviewMgr mgr) {
        this.previewMgr = mgr;
    }

    @Override
    public void onFrameReceive(IVideoCtrl.VideoFrame videoFrame) {
        if (videoFrame == null) {
            LogUtils.d("FacePreviewMgr", "帧数据为空");
            return;
        }
        if (BuildDef.debug) {
            LogUtils.d("FacePreviewMgr", "拿到本地摄像头帧数据，剩余内存为：" + Utils.getAppFreeMemoryBytes());
        }
        // paused is set on the first frame and never cleared here, so the frame size is logged
        // only once.
        if (!previewMgr.paused) {
            previewMgr.paused = true;
            LogUtils.d("FacePreviewMgr", "打印人像识别帧宽高,width = %s, height = %s", videoFrame.width, videoFrame.height);
        }
        try {
            // Convert the I420 frame to NV21, encode it as JPEG and scale it down to a quarter of its size
            byte[] dst = new byte[videoFrame.dataLen];
            // The destination has dataLen bytes. I420 and NV21 both use width*height*3/2 bytes, so
            // a 640x480 frame needs 460800.
            Utils.I420ToNV21(videoFrame.data, dst, videoFrame.width, videoFrame.height);
            YuvImage yuvImage = new YuvImage(dst, ImageFormat.NV21, videoFrame.width, videoFrame.height, null);
            ByteArrayOutputStream ostream = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, videoFrame.width, videoFrame.height), 100, ostream);
            Bitmap image = BitmapFactory.decodeByteArray(ostream.toByteArray(), 0, ostream.size());
            // Two integer halvings: a 640x480 JPEG becomes 320x240, then 160x120. Odd sizes round
            // down, for example 161 to 80 to 40.
            Bitmap resizedImageBitmap = BitmapUtil.zoomBitmap(image, image.getWidth() / 2, image.getHeight() / 2);
            Bitmap doubleResizedImageBitmap = BitmapUtil.zoomBitmap(resizedImageBitmap, resizedImageBitmap.getWidth() / 2, resizedImageBitmap.getHeight() / 2);
            if (BuildDef.debug) {
                LogUtils.d("dev_test", "doubleResizedImageBitmap width = " + doubleResizedImageBitmap.getWidth() + "  height = " + doubleResizedImageBitmap.getHeight());
            }
            // Only the intermediate bitmaps are recycled. The final one is still passed to the
            // listener and to identifyFrame.
            image.recycle();
            resizedImageBitmap.recycle();
            try {
                ostream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (previewMgr.frameCaptureListener != null) {
                previewMgr.frameCaptureListener.onCapture(doubleResizedImageBitmap);
            }
            // This runs after the listener, so the listener sees the frame before identification
            // is queued.
            previewMgr.identifyFrame(doubleResizedImageBitmap);
        } catch (OutOfMemoryError oom) {
            LogUtils.e("FacePreviewMgr", "内存不足，获取bitmap失败， 需要内存%d byte，剩余%d byte", videoFrame.dataLen, Utils.getAppFreeMemoryBytes());
            previewMgr.onLeavingClassRoom();
        } catch (Exception e2) {
            LogUtils.e("FacePreviewMgr", "onFrameReceive get bitmap error, msg = " + e2.getMessage());
            previewMgr.onLeavingClassRoom();
        } finally {
            LogUtils.d("FacePreviewMgr", "mEduLiveManager.getVideoCtrl().setLocalePreviewCallback");
            // This always runs, even after an error, so a failing frame also stops further frame
            // delivery until the next re-attach.
            ThreadMgr.postToUIThread(new FacePreviewClearCallbackRunnable(this));
        }
    }
}
