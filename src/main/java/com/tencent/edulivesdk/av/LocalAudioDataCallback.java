/*
 * Bridges locally captured audio from the AV SDK to an IAudioPreviewCallback. Each frame is copied
 * into AudioCtrlImpl's shared localAudioFrame, and that same object is handed to the callback, so
 * receivers should copy it before the next frame.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IAudioCtrl;

class LocalAudioDataCallback implements AVAudioCtrl.RegistAudioDataCompleteCallbackWithByteBuffer {
	final AudioCtrlImpl impl;
	final IAudioCtrl.IAudioPreviewCallback callback;

	LocalAudioDataCallback(AudioCtrlImpl impl, IAudioCtrl.IAudioPreviewCallback callback) {
		this.impl = impl;
		this.callback = callback;
	}

	@Override
	public int onComplete(final AVAudioCtrl.AudioFrameWithByteBuffer avFrame, int srcType) {
		// A null frame and a null callback both just log and skip, and 0 is returned either way.
		if (avFrame == null || callback == null) {
			EduLog.e("EduLive.AudioCtrlImpl", "registLocalAudioPreviewCallback : avFrame is null");
		} else {
			// The samples, format, timestamp and identifier are copied into the reused
			// localAudioFrame, overwritten on each call; data holds the frame's dataLen bytes.
			impl.localAudioFrame.data = new byte[avFrame.dataLen];
			// duplicate() reads through an independent position, so the SDK buffer's own position
			// is left unchanged.
			avFrame.data.duplicate().get(impl.localAudioFrame.data);
			impl.localAudioFrame.sampleRate = avFrame.sampleRate;
			impl.localAudioFrame.channelCount = avFrame.channelNum;
			impl.localAudioFrame.timestamp = avFrame.timeStamp;
			impl.localAudioFrame.uid = avFrame.identifier;
			callback.onFrameReceive(impl.localAudioFrame);
		}
		return 0;
	}
}
