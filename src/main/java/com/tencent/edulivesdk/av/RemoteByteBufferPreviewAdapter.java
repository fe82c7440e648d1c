/*
 * Adapts the AV SDK's byte-buffer remote video callback to the app's preview callback. Each
 * frame's fields are copied into the single previewFrame held on VideoCtrlImpl, and that object is
 * passed on. Every frame reuses the same instance, so a receiver that keeps it sees it overwritten
 * by the next frame.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.edulivesdk.adapt.IVideoCtrl;

class RemoteByteBufferPreviewAdapter implements AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer  {
    RemoteByteBufferPreviewAdapter(VideoCtrlImpl videoCtrl, IVideoCtrl.IVideoPreviewCallback callback) {
        this.videoCtrl = videoCtrl;
        this.callback = callback;
    }

    final VideoCtrlImpl videoCtrl;
    final IVideoCtrl.IVideoPreviewCallback callback;
    @Override
    public void onFrameReceive(AVVideoCtrl.VideoFrameWithByteBuffer videoFrame) {
        if (videoFrame != null) {
            // ByteBuffer.array() returns the buffer's backing array, so the SDK must supply a heap
            // buffer with an accessible array; otherwise the call throws
            // UnsupportedOperationException.
            videoCtrl.previewFrame.data = videoFrame.data.array();
            videoCtrl.previewFrame.dataLen = videoFrame.dataLen;
            videoCtrl.previewFrame.width = videoFrame.width;
            videoCtrl.previewFrame.height = videoFrame.height;
            videoCtrl.previewFrame.videoFormat = videoFrame.videoFormat;
            videoCtrl.previewFrame.stride = videoFrame.stride;
            videoCtrl.previewFrame.identifier = videoFrame.identifier;
        }
        // A null frame still triggers the callback, which then receives whatever values the
        // previous frame left in previewFrame.
        callback.onFrameReceive(videoCtrl.previewFrame);
    }

}
