/*
 * Forwards remote screen-share video frames to the app's preview callback. The SDK base handler
 * runs first, then the frame fields are written into the previewFrame object that all remote
 * adapters share on VideoCtrlImpl, and that object is handed on.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.edulivesdk.adapt.IVideoCtrl;

class RemoteScreenPreviewAdapter extends AVVideoCtrl.RemoteScreenVideoPreviewCallback {
    RemoteScreenPreviewAdapter(VideoCtrlImpl videoCtrl, IVideoCtrl.IVideoPreviewCallback callback) {
        this.videoCtrl = videoCtrl;
        this.callback = callback;
    }

    final VideoCtrlImpl videoCtrl;
    final IVideoCtrl.IVideoPreviewCallback callback;

    @Override
    public void onFrameReceive(AVVideoCtrl.VideoFrame videoFrame) {
        super.onFrameReceive(videoFrame);
        // A null frame skips the copy but still calls back with the stale previewFrame; the
        // identifier field is never updated on this path.
        if (videoFrame != null) {
            videoCtrl.previewFrame.data = videoFrame.data;
            videoCtrl.previewFrame.dataLen = videoFrame.dataLen;
            videoCtrl.previewFrame.width = videoFrame.width;
            videoCtrl.previewFrame.height = videoFrame.height;
            videoCtrl.previewFrame.videoFormat = videoFrame.videoFormat;
            videoCtrl.previewFrame.stride = videoFrame.stride;
        }
        callback.onFrameReceive(videoCtrl.previewFrame);
    }
}
