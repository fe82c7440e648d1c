/*
 * Receives remote video frames backed by a ByteBuffer and forwards only those from an identifier
 * that isTeacherUin accepts. Accepted frames fill VideoCtrlImpl's shared previewFrame, which then
 * goes to the preview callback.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.edulivesdk.adapt.IVideoCtrl;

class RemoteBufferPreviewCallback implements AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer {
	final IVideoCtrl.IVideoPreviewCallback callback;
	final VideoCtrlImpl videoCtrl;

	RemoteBufferPreviewCallback(VideoCtrlImpl videoCtrl, IVideoCtrl.IVideoPreviewCallback callback) {
		this.videoCtrl = videoCtrl;
		this.callback = callback;
	}

	@Override
	public void onFrameReceive(AVVideoCtrl.VideoFrameWithByteBuffer avVideoFrame) {
		if (avVideoFrame == null) {
			return;
		}
		if (!videoCtrl.isTeacherUin(avVideoFrame.identifier)) {
			return;
		}
		// Every accepted frame clears bufferPreviewEnabled on the shared VideoCtrlImpl before
		// delivery.
		videoCtrl.bufferPreviewEnabled = false;
		// array() exposes the buffer's backing array directly, so it needs an array-backed buffer,
		// and previewFrame.data shares memory with the SDK buffer.
		videoCtrl.previewFrame.data = avVideoFrame.data.array();
		videoCtrl.previewFrame.dataLen = avVideoFrame.dataLen;
		videoCtrl.previewFrame.width = avVideoFrame.width;
		videoCtrl.previewFrame.height = avVideoFrame.height;
		videoCtrl.previewFrame.videoFormat = avVideoFrame.videoFormat;
		videoCtrl.previewFrame.stride = avVideoFrame.stride;
		videoCtrl.previewFrame.identifier = avVideoFrame.identifier;
		callback.onFrameReceive(videoCtrl.previewFrame);
	}
}
