/*
 * Runs the second step of opening the microphone once a role change reports back. A nonzero code
 * is logged as an error and passed to the caller unchanged. Zero logs success and calls
 * AudioCtrlImpl.enableMic(true) with the caller's callback, which then receives the mic result.
 */
package com.tencent.edulivesdk.av;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;

class OpenMicRoleCallback implements IEduLive.IAVCallback {
	final IEduLive.IAVCallback callback;
	final AudioCtrlImpl impl;

	OpenMicRoleCallback(AudioCtrlImpl impl, IEduLive.IAVCallback callback) {
		this.impl = impl;
		this.callback = callback;
	}

	@Override
	public void onComplete(int errorCode, String errorStr) {
		if (errorCode != 0) {
			EduLog.e("EduLive.AudioCtrlImpl", "openMicInternal changeRoleToAudience fail code ：" + errorCode + " message :" + errorStr);
			if (this.callback != null) {
				this.callback.onComplete(errorCode, errorStr);
			}
		} else {
			EduLog.w("EduLive.AudioCtrlImpl", "openMicInternal changeRoleToSpeaker Success");
			impl.enableMic(true, this.callback);
		}
	}
}
