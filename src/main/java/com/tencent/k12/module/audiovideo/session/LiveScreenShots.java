/*
 * Captures one still image from a live video source. takeShotCut registers a PreviewFrameCallback
 * on the live's video controller and sets isWaitingForFrame. The callback clears that flag on the
 * first frame and posts the frame to a sub thread, where handleFrame converts it from I420 to
 * NV21, compresses it to JPEG at quality 80 and decodes it into a Bitmap. ShotCutTask then
 * delivers the Bitmap to the listener on the UI thread. The listener, the flag and the controller
 * are package-visible fields read by those helper classes.
 */
package com.tencent.k12.module.audiovideo.session;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Log;

import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;

public class LiveScreenShots {
    private static final String TAG = "EduSession";
    /**
     * Set by takeShotCut and cleared by the callback before it handles a frame, so each request
     * produces at most one shot.
     */
    boolean isWaitingForFrame = false;
    EduSession.OnShotCutListener shotCutListener = null;

    /**
     * Kept so that ClearPreviewCallbackTask unregisters from the same controller the callback was
     * set on.
     */
    IVideoCtrl videoCtrl;
    public void setOnShotCutListener(EduSession.OnShotCutListener listener) {
        shotCutListener = listener;
    }

    /**
     * A null live or a null video controller is only logged; no callback is registered and the
     * waiting flag is left unchanged.
     */
    public void takeShotCut(String previewId,IEduLive eduLive,int type) {
        if (null == eduLive) {
            LogUtils.e(TAG, "live is null, cannot take shotcut");
            return;
        }
        videoCtrl = eduLive.getVideoCtrl();
        if (null == videoCtrl) {
            LogUtils.e(TAG, "videoCtrl is null, cannot take shotcut");
            return;
        }
        videoCtrl.setVideoPreviewCallback(previewId,type,new PreviewFrameCallback(this,previewId,type));
        isWaitingForFrame = true;
    }

    final void handleFrame(IVideoCtrl.VideoFrame frame){
        try {
            // I420 and NV21 use the same number of bytes, so the output buffer is sized to the
            // input: a 640x480 frame takes 640*480*3/2 = 460800 bytes in either layout.
            byte[] data = new byte[frame.dataLen];
            Utils.I420ToNV21(frame.data, data, frame.width, frame.height);
            // YuvImage compresses only NV21 or YUY2 data, which is why the frame is converted
            // first.
            YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, frame.width, frame.height, null);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, frame.width, frame.height),
                    80, outputStream);
            byte[] jpegBytes = outputStream.toByteArray();
            // The JPEG is decoded straight back into a Bitmap because the listener receives a
            // Bitmap, not bytes.
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, outputStream.size());
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // With no listener the bitmap is dropped; ShotCutTask reads the listener field again
            // when it runs on the UI thread.
            if (null != shotCutListener) {
                ThreadMgr.postToUIThread(new ShotCutTask(this,bitmap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            if (Utils.getAppFreeMemoryBytes() < frame.dataLen) {
                Log.i(TAG, String.format(Locale.CHINESE, "内存不足，添加笔记失败， " +
                        "需要内存%d byte，剩余%d byte", frame.dataLen, Utils.getAppFreeMemoryBytes()));
                MiscUtils.showShortToast("内存不足，添加笔记失败");
            }
        }
    }
}
