/*
 * Links the chat list's scroll state to performance inspection and the new-message button. State 0
 * starts an inspection under the session tag with 128; any other state ends it.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.kernel.qapm.QAPMMgr;
import com.tencent.k12.module.audiovideo.chat.LiveChatViewController;

class ClassroomScrollListener implements LiveChatViewController.OnScrollListener {
	ClassroomMsgSession session;

	public ClassroomScrollListener(ClassroomMsgSession session) {
		this.session = session;
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
		if (scrollState == 0) {
			QAPMMgr.getInstance().startQAPMInspect("ClassroomMsgSession", 128);
		} else {
			QAPMMgr.getInstance().endQAPMInspect("ClassroomMsgSession", 128);
		}

		switch (scrollState) {
			case 0: {
				// Only in state 0 is the position checked: with 20 items, a last visible index of
				// 19 means the list is at its end, so the new-message button is hidden.
				if (session.chatViewController.getLastVisiblePosition() == session.chatViewController.getCount() - 1) {// 已经到达底部
					session.hideNewMsgButton();
				}
				break;
			}

			default:
				break;
		}
	}
}
