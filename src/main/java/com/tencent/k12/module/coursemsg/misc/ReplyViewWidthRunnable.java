/*
 * Runs once the parent has a width: it widens the fast-reply panel to at least 167 dp and then
 * fills its choice, number and text sections.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.view.ViewGroup;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;

class ReplyViewWidthRunnable implements Runnable {
	ClassroomMsgSession session;

	public ReplyViewWidthRunnable(ClassroomMsgSession session) {
		this.session = session;
	}

	@Override
	public void run() {
		int parent = session.parentView.getWidth();
		int min = Utils.dp2px(167);
		LogUtils.e("ClassroomMsgSession", "parent:%d, min:%d", parent, min);
		// Only a parent narrower than the minimum changes the panel: a 400 px parent against a 501
		// px minimum sets the panel width to 501.
		if (parent < min) {
			ViewGroup.LayoutParams p = session.fastReplyPanel.getLayoutParams();
			p.width = min;
			session.fastReplyPanel.setLayoutParams(p);
		}

		session.showShortChoices();
		session.showShortNums();
		session.showShortStrings();
	}
}
