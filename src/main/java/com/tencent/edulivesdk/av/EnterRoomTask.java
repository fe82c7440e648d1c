/*
 * Runnable that calls enterRoom with the context's stored liveConfig, passing the context itself
 * as the listener.
 */
package com.tencent.edulivesdk.av;

class EnterRoomTask implements Runnable {
	final AbstractAVContext context;

	EnterRoomTask(AbstractAVContext context) {
		this.context = context;
	}

	@Override
	public void run() {
		this.context.enterRoom(this.context.liveConfig, context);
	}
}
