/*
 * Screen-share counterpart of the remote preview relay. Each remote screen frame's data reference,
 * length, size, format and stride overwrite VideoCtrlImpl's shared previewFrame, which is then
 * passed to the callback.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.edulivesdk.adapt.IVideoCtrl;

class RemoteScreenPreviewCallback extends AVVideoCtrl.RemoteScreenVideoPreviewCallback {
	final IVideoCtrl.IVideoPreviewCallback callback;
	final VideoCtrlImpl videoCtrl;

	RemoteScreenPreviewCallback(VideoCtrlImpl videoCtrl, IVideoCtrl.IVideoPreviewCallback callback) {
		this.videoCtrl = videoCtrl;
		this.callback = callback;
	}

	@Override
	public void onFrameReceive(AVVideoCtrl.VideoFrame frame) {
		super.onFrameReceive(frame);
		// A null frame skips the copy but still calls the callback with whatever previewFrame last
		// held.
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
