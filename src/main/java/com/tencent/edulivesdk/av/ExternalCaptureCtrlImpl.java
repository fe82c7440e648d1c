/*
 * Feeds caller-produced frames into the AV SDK's external capture. fillFrame unpacks a
 * VideoFrame's buffer, length, stride, size, rotation and format and passes them, with the buffer
 * id, to fillExternalCaptureFrame.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.edulivesdk.adapt.IExternalCaptureCtrl;
import com.tencent.edulivesdk.adapt.IVideoCtrl;

class ExternalCaptureCtrlImpl implements IExternalCaptureCtrl {
	private final AVVideoCtrl videoCtrl;

	ExternalCaptureCtrlImpl(AVVideoCtrl videoCtrl) {
		this.videoCtrl = videoCtrl;
	}

	@Override
	public void fillFrame(int buffId, IVideoCtrl.VideoFrame frame) {
		this.videoCtrl.fillExternalCaptureFrame(frame.data, frame.dataLen, frame.stride, frame.width, frame.height, frame.rotation, frame.videoFormat, buffId);
	}
}
