/*
 * Runnable that clears the preview callback for the owner's source key and type by passing null to
 * setVideoPreviewCallback.
 */
package com.tencent.edulivesdk.av;

class SetPreviewCallbackTask implements Runnable {
	final ScreenShotPreviewCallback owner;

	SetPreviewCallbackTask(ScreenShotPreviewCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.screenShots.videoCtrl.setVideoPreviewCallback(this.owner.sourceKey, this.owner.sourceType, null);
	}
}
