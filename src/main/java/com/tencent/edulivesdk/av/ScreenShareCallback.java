/*
 * Reports the result of enabling or disabling screen sharing. A message such as "enableScreen
 * success 0" or "disableScreen failed 7" is logged, and the caller, if present, receives the code
 * with that message.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;

class ScreenShareCallback implements AVVideoCtrl.EnableScreenCompleteCallback {
	final IEduLive.IAVCallback callback;
	final VideoCtrlImpl videoCtrl;

	ScreenShareCallback(VideoCtrlImpl videoCtrl, IEduLive.IAVCallback callback) {
		this.videoCtrl = videoCtrl;
		this.callback = callback;
	}

	@Override
	public void onComplete(boolean enable, int code) {
		String message = enable ? "enableScreen " : "disableScreen ";
		message += code == 0 ? "success " : "failed ";
		message += code;
		EduLog.i("EduLive.VideoCtrlImpl", message);
		// A missing callback is only noted at debug level, and success and failure are forwarded
		// the same way.
		if (this.callback == null) {
			EduLog.d("EduLive.VideoCtrlImpl", "enableScreen callback null");
		} else if (code != 0) {
			this.callback.onComplete(code, message);
		} else {
			this.callback.onComplete(code, message);
		}

	}
}
