/*
 * Copies each remote media video frame's data reference, length, size, format and stride into
 * VideoCtrlImpl's shared previewFrame, then delivers that object to the preview callback.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.edulivesdk.adapt.IVideoCtrl;

class RemoteMediaPreviewCallback extends AVVideoCtrl.RemoteMediaVideoPreviewCallback {
	final IVideoCtrl.IVideoPreviewCallback callback;
	final VideoCtrlImpl videoCtrl;

	RemoteMediaPreviewCallback(VideoCtrlImpl videoCtrl, IVideoCtrl.IVideoPreviewCallback callback) {
		this.videoCtrl = videoCtrl;
		this.callback = callback;
	}

	@Override
	public void onFrameReceive(AVVideoCtrl.VideoFrame frame) {
		super.onFrameReceive(frame);
		// On a null frame the previous previewFrame contents are delivered again. The callback
		// itself must be non-null.
		if (frame != null) {
			this.videoCtrl.previewFrame.data = frame.data;
			this.videoCtrl.previewFrame.dataLen = frame.dataLen;
			this.videoCtrl.previewFrame.width = frame.width;
			this.videoCtrl.previewFrame.height = frame.height;
			this.videoCtrl.previewFrame.videoFormat = frame.videoFormat;
			this.videoCtrl.previewFrame.stride = frame.stride;
		}

		this.callback.onFrameReceive(this.videoCtrl.previewFrame);
	}
}
