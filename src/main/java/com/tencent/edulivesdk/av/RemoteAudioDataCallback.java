/*
 * Passes remote audio frame details from the AV SDK to an IAudioPreviewCallback. The sample rate,
 * channel count, timestamp and sender identifier are written into AudioCtrlImpl's shared
 * remoteAudioFrame, which is reused for every frame and then delivered.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IAudioCtrl;

class RemoteAudioDataCallback implements AVAudioCtrl.RegistAudioDataCompleteCallbackWithByteBuffer {
	final AudioCtrlImpl impl;
	final IAudioCtrl.IAudioPreviewCallback callback;

	RemoteAudioDataCallback(AudioCtrlImpl impl, IAudioCtrl.IAudioPreviewCallback callback) {
		this.impl = impl;
		this.callback = callback;
	}

	@Override
	public int onComplete(final AVAudioCtrl.AudioFrameWithByteBuffer avFrame, int srcType) {
		// A null frame or a null callback only logs, and the method returns 0 in all cases.
		if (avFrame == null || callback == null) {
			EduLog.e("EduLive.AudioCtrlImpl", "regisRemoteAudioPreviewCallback : avFrame is null");
		} else {
			impl.remoteAudioFrame.sampleRate = avFrame.sampleRate;
			impl.remoteAudioFrame.channelCount = avFrame.channelNum;
			impl.remoteAudioFrame.timestamp = avFrame.timeStamp;
			impl.remoteAudioFrame.uid = avFrame.identifier;
			callback.onFrameReceive(impl.remoteAudioFrame);
		}
		return 0;
	}
}
