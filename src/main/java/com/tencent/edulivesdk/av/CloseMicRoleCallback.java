/*
 * Runs the second step of closing the microphone once a role change reports back. A nonzero code
 * is logged and passed straight to the caller. Zero goes on to AudioCtrlImpl.enableMic(false) with
 * the same caller callback, which then receives the mic result.
 */
package com.tencent.edulivesdk.av;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;

class CloseMicRoleCallback implements IEduLive.IAVCallback {
	final IEduLive.IAVCallback callback;
	final AudioCtrlImpl impl;

	CloseMicRoleCallback(AudioCtrlImpl impl, IEduLive.IAVCallback callback) {
		this.impl = impl;
		this.callback = callback;
	}

	@Override
	public void onComplete(int errorCode, String errorStr) {
		if (errorCode != 0) {
			EduLog.w("EduLive.AudioCtrlImpl", "closeMicInternal changeRoleToAudience fail code ：" + errorCode + " message :" + errorStr);
			if (this.callback != null) {
				this.callback.onComplete(errorCode, errorStr);
			}
		} else {
			impl.enableMic(false, this.callback);
		}
	}
}
