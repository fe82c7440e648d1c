/*
 * Runs when the send-flower animation finishes. Only then is the request sent through
 * requestSendFlower, after which the session is marked visible and the input as not shown.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.coursemsg.widget.SendFlowerAnimationView;

class FlowerAnimationDoneCallback implements SendFlowerAnimationView.IFlowerAnimationDoneCallback {
	ClassroomMsgSession session;

	public FlowerAnimationDoneCallback(ClassroomMsgSession session) {
		this.session = session;
	}

	@Override
	public void onFlowerAnimationDone() {

		LogUtils.i("ClassroomMsgSession", "3 thread: " + Thread.currentThread().getName());
		session.requestSendFlower();
		session.isVisible = true;
		session.isInputShown = false;
	}
}
