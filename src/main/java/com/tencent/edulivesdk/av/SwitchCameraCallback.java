/*
 * Finishes a camera switch. It logs success or failure, sets the video rotation from the reported
 * position, and then reports the code and message to the task's optional callback.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.edu.utils.EduLog;

class SwitchCameraCallback extends AVVideoCtrl.SwitchCameraCompleteCallback {
	final SwitchCameraTask task;

	SwitchCameraCallback(SwitchCameraTask task) {
		this.task = task;
	}

	@Override
	protected void onComplete(int position, int code) {
		super.onComplete(position, code);
		String message;
		if (code == 0) {
			message = "switchCamera pos:" + position + " suc";
			EduLog.i("EduLive.VideoCtrlImpl", message);
		} else {
			message = "switchCamera pos:" + position + " failed, " + code;
			EduLog.e("EduLive.VideoCtrlImpl", message);
		}

		// Position 0 sets rotation 270 and position 1 sets 0. The rotation is applied even after a
		// failed switch, and any other position leaves it unchanged.
		if (position == 0) {
			this.task.videoCtrl.videoCtrl.setRotation(270);
			EduLog.d("EduLive.VideoCtrlImpl", "getVideoCtrl().setRotation(270)");
		} else if (position == 1) {
			this.task.videoCtrl.videoCtrl.setRotation(0);
			EduLog.d("EduLive.VideoCtrlImpl", "getVideoCtrl().setRotation(0)");
		}

		if (this.task.callback != null) {
			this.task.callback.onComplete(code, message);
		}

	}
}
