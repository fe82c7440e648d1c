/*
 * Runnable that retries joining the room for an AbstractAVContext.
 */
package com.tencent.edulivesdk.av;

import com.tencent.edu.utils.EduLog;

class EnterRoomRetryTask implements Runnable {
	final AbstractAVContext context;
	final int errorCode;

	EnterRoomRetryTask(AbstractAVContext context, int errorCode) {
		this.context = context;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		EduLog.w("EduLive.AbstractAVContext", "retry enterRoom---");
		// Error code 6014 restarts from onInit with the stored config and init callback. Any other
		// code calls enterRoom again with the context as its own listener.
		if (this.errorCode == 6014) {
			this.context.onInit(this.context.liveConfig, this.context.initCallback);
		} else {
			this.context.enterRoom(this.context.liveConfig, this.context);
		}

	}
}
