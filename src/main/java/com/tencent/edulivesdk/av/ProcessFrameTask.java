/*
 * Runnable that hands one captured frame to the owner's LiveScreenShots.handleFrame.
 * ScreenShotPreviewCallback posts it to the sub thread rather than handling the frame on the
 * delivering thread.
 */
package com.tencent.edulivesdk.av;

import com.tencent.edulivesdk.adapt.IVideoCtrl;

class ProcessFrameTask implements Runnable {
	final ScreenShotPreviewCallback owner;
	final IVideoCtrl.VideoFrame frame;

	ProcessFrameTask(ScreenShotPreviewCallback owner, IVideoCtrl.VideoFrame frame) {
		this.owner = owner;
		this.frame = frame;
	}

	@Override
	public void run() {
		owner.screenShots.handleFrame(frame);
	}
}
