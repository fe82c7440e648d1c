/*
 * Runnable that asks the underlying AVVideoCtrl to turn video transmission on or off. The result
 * arrives through a VideoTransmissionCallback, which reads enable and callback back from this
 * task.
 */
package com.tencent.edulivesdk.av;

import com.tencent.edulivesdk.adapt.IEduLive;

class EnableVideoTransmissionTask implements Runnable {
	final IEduLive.IAVCallback callback;
	final boolean enable;
	final VideoCtrlImpl videoCtrl;

	EnableVideoTransmissionTask(VideoCtrlImpl videoCtrl, boolean enable, IEduLive.IAVCallback callback) {
		this.videoCtrl = videoCtrl;
		this.enable = enable;
		this.callback = callback;
	}

	@Override
	public void run() {
		this.videoCtrl.videoCtrl.enableVideoTransmission(this.enable, new VideoTransmissionCallback(this));
	}
}
