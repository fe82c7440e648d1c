/*
 * One-shot frame grabber for LiveScreenShots, registered as a preview callback. It takes the first
 * frame after a shot is requested, clears the request flag so later frames are ignored, and posts
 * that frame to the sub thread.
 */
package com.tencent.edulivesdk.av;

import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.edulivesdk.base.LiveSdkThreadMgr;

class ScreenShotPreviewCallback implements IVideoCtrl.IVideoPreviewCallback {
	final LiveScreenShots screenShots;
	final String sourceKey;
	final int sourceType;

	ScreenShotPreviewCallback(LiveScreenShots screenShots, String sourceKey, int sourceType) {
		this.screenShots = screenShots;
		this.sourceKey = sourceKey;
		this.sourceType = sourceType;
	}

	@Override
	public void onFrameReceive(final IVideoCtrl.VideoFrame frame) {

		// Outside TRTC live, each frame posts a UI-thread task that unregisters this source's
		// preview callback by setting it to null.
		if (!EduLiveManager.getInstance().isTRTCLive()) {
			LiveSdkThreadMgr.postToUIThread(new SetPreviewCallbackTask(this));
		}
		if (!this.screenShots.shotCutRequested) {

			return;
		}

		this.screenShots.shotCutRequested = false;
		LiveSdkThreadMgr.postToSubThread(new ProcessFrameTask(this, frame));

	}
}
