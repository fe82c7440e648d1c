/*
 * Relays a camera enable/disable result from the AV SDK to an optional IEduLive.IAVCallback. It
 * logs the flag and the code, then forwards the code with a message built from both.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;

class CloseCameraCallback extends AVVideoCtrl.EnableCameraCompleteCallback {
	final IEduLive.IAVCallback callback;
	final VideoCtrlImpl videoCtrl;

	CloseCameraCallback(VideoCtrlImpl videoCtrl, IEduLive.IAVCallback callback) {
		this.videoCtrl = videoCtrl;
		this.callback = callback;
	}

	@Override
	protected void onComplete(boolean enable, int code) {
		super.onComplete(enable, code);
		EduLog.w("EduLive.VideoCtrlImpl", "closeCamera EnableCameraCompleteCallback:" + enable + "  code:" + code);
		// A null callback is allowed, and the result is then only logged.
		if (this.callback != null) {
			this.callback.onComplete(code, "closeCamera EnableCameraCompleteCallback:" + enable + "  code:" + code);
		}

	}
}
