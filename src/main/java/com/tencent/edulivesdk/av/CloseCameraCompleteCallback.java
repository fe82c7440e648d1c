/*
 * Reports a finished camera enable/disable request to the caller. The AV SDK calls onComplete,
 * which logs the flag and code and then hands the code and a descriptive message to the wrapped
 * IEduLive.IAVCallback.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;

class CloseCameraCompleteCallback extends AVVideoCtrl.EnableCameraCompleteCallback {
	final IEduLive.IAVCallback callback;
	final VideoCtrlImpl videoCtrl;

	CloseCameraCompleteCallback(VideoCtrlImpl videoCtrl, IEduLive.IAVCallback callback) {
		this.videoCtrl = videoCtrl;
		this.callback = callback;
	}

	@Override
	protected void onComplete(boolean enable, int code) {
		super.onComplete(enable, code);
		EduLog.w("EduLive.VideoCtrlImpl", "closeCamera EnableCameraCompleteCallback:" + enable + "  code:" + code);
		// With no callback the outcome is only written to the log.
		if (this.callback != null) {
			this.callback.onComplete(code, "closeCamera EnableCameraCompleteCallback:" + enable + "  code:" + code);
		}

	}
}
