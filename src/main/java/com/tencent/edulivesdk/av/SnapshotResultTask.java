/*
 * Runnable that delivers a captured bitmap to the LiveScreenShots snapshot listener.
 * SnapshotFailedTask passes null through the same method instead.
 */
package com.tencent.edulivesdk.av;

import android.graphics.Bitmap;

class SnapshotResultTask implements Runnable {
	final LiveScreenShots screenShots;
	final Bitmap bitmap;

	SnapshotResultTask(LiveScreenShots screenShots, Bitmap bitmap) {
		this.screenShots = screenShots;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		this.screenShots.snapshotListener.onSnapshotComplete(this.bitmap);
	}
}
