/*
 * Copies each caller-supplied VideoFrame into a single TRTCVideoFrame made in the constructor and
 * pushes it to TRTCCloud as custom video data. The same frame object is refilled on every call
 * rather than a new one being allocated.
 */
package com.tencent.edulivesdk.trtc;

import com.tencent.edulivesdk.adapt.IExternalCaptureCtrl;
import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

public class TRTCExternalCaptureCtrlImpl implements IExternalCaptureCtrl {
    private static final String TAG = "EduLive.TRTCExternalCaptureCtrlImpl";

    private TRTCCloud trtcCloud;
    private TRTCCloudDef.TRTCVideoFrame videoFrame;

    public TRTCExternalCaptureCtrlImpl(TRTCCloud trtccloud) {
        trtcCloud = trtccloud;
        videoFrame = new TRTCCloudDef.TRTCVideoFrame();
    }

    @Override
    public void fillFrame(int id, IVideoCtrl.VideoFrame frame) {
        // Frames with a texture take the texture path, and the rest take the buffer path, where videoFormat
        // picks the value of a.
        if (frame.texture != null) {
            videoFrame.c = new TRTCCloudDef.TRTCTexture();
            videoFrame.c.a = frame.texture.a;
            videoFrame.c.c = frame.texture.c;
            // The texture path always sets a to 2 and b to 3, whatever the frame's videoFormat.
            videoFrame.a = 2;
            videoFrame.b = 3;
        } else {
            videoFrame.d = frame.data;
            // e.g. videoFormat 0 gives a = 1, while 1 or any other value gives a = 4; b is 2
            // either way.
            if (frame.videoFormat == 0) {
                videoFrame.a = 1;
            } else {
                videoFrame.a = 4;
            }
            videoFrame.b = 2;
        }
        // Width and height are copied on both paths, and h is reset to 0 on every call.
        videoFrame.f = frame.width;
        videoFrame.g = frame.height;
        videoFrame.h = 0;
        trtcCloud.sendCustomVideoData(0, videoFrame);
    }
}
