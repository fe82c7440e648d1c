/*
 * Turns the AV SDK's mic enable/disable completion into a caller callback and a log line. The
 * caller gets the raw result code, and the log reads, for example, "mic open success 0" or "mic
 * close failed 3".
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;

class EnableMicCallback extends AVAudioCtrl.EnableMicCompleteCallback {
	final AudioCtrlImpl impl;
	final IEduLive.IAVCallback callback;

	EnableMicCallback(AudioCtrlImpl impl, IEduLive.IAVCallback callback) {
		this.impl = impl;
		this.callback = callback;
	}

	@Override
	protected void onComplete(boolean open, int result) {
		super.onComplete(open, result);
		String message = open ? "mic open " : "mic close ";
		message += result == 0 ? "success " : "failed ";
		message += result;
		// The callback is optional, and the log line is written in either case.
		if (this.callback != null) {
			this.callback.onComplete(result, "enableMic result :" + result);
		}

		EduLog.i("EduLive.AudioCtrlImpl", message);
	}
}
