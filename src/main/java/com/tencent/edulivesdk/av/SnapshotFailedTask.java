/*
 * Runnable that reports a failed snapshot by calling the listener's onSnapshotComplete with null.
 */
package com.tencent.edulivesdk.av;

class SnapshotFailedTask implements Runnable {
	final LiveScreenShots screenShots;

	SnapshotFailedTask(LiveScreenShots screenShots) {
		this.screenShots = screenShots;
	}

	@Override
	public void run() {
		this.screenShots.snapshotListener.onSnapshotComplete(null);
	}
}
