/*
 * Completes an EnableVideoTransmissionTask by logging the outcome with the task's enable flag,
 * then passing the code and message to the task's callback if one was set. Zero logs at info
 * level; anything else logs at error level with the SDK message.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVCallback;
import com.tencent.edu.utils.EduLog;

class VideoTransmissionCallback implements AVCallback {
	final EnableVideoTransmissionTask task;

	VideoTransmissionCallback(EnableVideoTransmissionTask task) {
		this.task = task;
	}

	@Override
	public void onComplete(int code, String errMsg) {
		String message;
		if (code == 0) {
			message = "enableVideoTransmission enable:" + this.task.enable + " suc";
			EduLog.i("EduLive.VideoCtrlImpl", message);
		} else {
			message = "enableVideoTransmission  enable:" + this.task.enable + " failed, " + errMsg + errMsg;
			EduLog.e("EduLive.VideoCtrlImpl", message);
		}

		if (this.task.callback != null) {
			this.task.callback.onComplete(code, message);
		}

	}
}
