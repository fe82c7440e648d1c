/*
 * Forwards local video frames from the AV SDK to two optional consumers: the preview callback
 * given here and VideoCtrlImpl's local process callback. Frame fields go into the shared
 * localFrame, and the raw frame is wrapped in eduLiveLocalVideoProcessFrame; both objects are
 * reused on every call.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.edulivesdk.adapt.IVideoCtrl;

class LocalPreviewFrameCallback extends AVVideoCtrl.LocalVideoPreProcessCallback {
	final IVideoCtrl.IVideoPreviewCallback callback;
	final VideoCtrlImpl videoCtrl;

	LocalPreviewFrameCallback(VideoCtrlImpl videoCtrl, IVideoCtrl.IVideoPreviewCallback callback) {
		this.videoCtrl = videoCtrl;
		this.callback = callback;
	}

	@Override
	public void onFrameReceive(AVVideoCtrl.VideoFrame frame) {
		super.onFrameReceive(frame);
		if (frame == null) {
			return;
		}

		// Array assignment shares the reference, so localFrame points at the SDK's own buffer.
		this.videoCtrl.localFrame.data = frame.data;
		this.videoCtrl.localFrame.dataLen = frame.dataLen;
		this.videoCtrl.localFrame.width = frame.width;
		this.videoCtrl.localFrame.height = frame.height;
		this.videoCtrl.localFrame.videoFormat = frame.videoFormat;
		this.videoCtrl.localFrame.timeStamp = frame.timeStamp;
		this.videoCtrl.localFrame.stride = frame.stride;
		if (this.callback != null) {
			this.callback.onFrameReceive(this.videoCtrl.localFrame);
		}

		// The process callback is read from videoCtrl on each frame, so setting it later takes
		// effect without re-registering.
		if (this.videoCtrl.iEduLiveLocalVideoProcessCallback != null) {
			this.videoCtrl.eduLiveLocalVideoProcessFrame.videoFrame = frame;
			this.videoCtrl.iEduLiveLocalVideoProcessCallback.onProcessVideoFrame(this.videoCtrl.eduLiveLocalVideoProcessFrame);
		}

	}
}
