/*
 * Runnable that requests a camera switch to the given position, with results normally arriving
 * through SwitchCameraCallback. A nonzero return from switchCamera is reported to the caller
 * directly; for example, position 1 and ret 2 give "switchCamera pos:1 fail, no callback, ret:2".
 */
package com.tencent.edulivesdk.av;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;

class SwitchCameraTask implements Runnable {
	final IEduLive.IAVCallback callback;
	final int position;
	final VideoCtrlImpl videoCtrl;

	SwitchCameraTask(VideoCtrlImpl videoCtrl, int position, IEduLive.IAVCallback callback) {
		this.videoCtrl = videoCtrl;
		this.position = position;
		this.callback = callback;
	}

	@Override
	public void run() {
		int ret = this.videoCtrl.videoCtrl.switchCamera(this.position, new SwitchCameraCallback(this));
		if (ret != 0) {
			String message = String.format("switchCamera pos:%s fail, no callback, ret:%s", this.position, ret);
			EduLog.e("EduLive.VideoCtrlImpl", message);
			if (this.callback != null) {
				this.callback.onComplete(ret, message);
			}
		}

	}
}
