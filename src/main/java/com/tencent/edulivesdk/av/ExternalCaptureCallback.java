/*
 * Completes an external-capture enable request. After logging, it compares the requested flag with
 * the one the SDK reports. The caller gets either a new ExternalCaptureCtrlImpl over the same
 * AVVideoCtrl, or null with the code.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IVideoCtrl;

class ExternalCaptureCallback extends AVVideoCtrl.EnableExternalCaptureCompleteCallback {
	final IVideoCtrl.IEnableExternalCaptureCallback callback;
	final boolean enable;
	final VideoCtrlImpl videoCtrl;

	ExternalCaptureCallback(VideoCtrlImpl videoCtrl, IVideoCtrl.IEnableExternalCaptureCallback callback, boolean enable) {
		this.videoCtrl = videoCtrl;
		this.callback = callback;
		this.enable = enable;
	}

	@Override
	protected void onComplete(boolean enabled, int code) {
		super.onComplete(enabled, code);
		EduLog.w("EduLive.VideoCtrlImpl", "enableExternalCapture--onComplete:" + enabled + " code:" + code);
		if (this.callback == null) {
			return;
		}

		// A match reports 0 even if code is nonzero. For example, a request for true that the SDK
		// reports as false gives (code, null).
		if (this.enable == enabled) {
			this.callback.onComplete(0, new ExternalCaptureCtrlImpl(this.videoCtrl.videoCtrl));
		} else {
			this.callback.onComplete(code, null);
		}

	}
}
