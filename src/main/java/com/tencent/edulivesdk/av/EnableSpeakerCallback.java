/*
 * Receives the AV SDK's speaker enable/disable completion and only logs the flag and result. No
 * caller is notified, and the held AudioCtrlImpl is not used.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.edu.utils.EduLog;

class EnableSpeakerCallback extends AVAudioCtrl.EnableSpeakerCompleteCallback {
	final AudioCtrlImpl impl;

	EnableSpeakerCallback(AudioCtrlImpl impl) {
		this.impl = impl;
	}

	@Override
	public void onComplete(boolean enable, int result) {
		EduLog.w("EduLive.AudioCtrlImpl", "EnableSpeakerCompleteCallback onComplete  enable: %s, reult: %s", String.valueOf(enable), String.valueOf(result));
	}
}
