/*
 * Runnable that runs only when a controller exists and the list is scrolled up. It writes the
 * unread count onto the new-message button and shows it, or hides it while session.isSending is
 * set.
 */
package com.tencent.k12.module.coursemsg.misc;

/**
 * 未读消息显示器
 */
class NewMsgButtonUpdater implements Runnable {

	final ClassroomMsgSession session;

	NewMsgButtonUpdater(ClassroomMsgSession session) {
		this.session = session;
	}

	@Override
	public void run() {
		if (session.chatViewController != null) {
			int last = session.chatViewController.getLastVisiblePosition();
			// last is negative when no row is visible. For example, with 10 items and last at 9
			// the list is at the bottom, so the button is left alone.
			if (last >= 0 && last < session.chatViewController.getCount() - 1) {
				int num = session.chatViewController.getNewMsgNumber();
				session.chatViewController.setChatMsgNewBtnContent(num);
				if (!session.isSending) {
					session.chatViewController.showChatMsgNewBtn();
				} else {
					session.chatViewController.hideChatMsgNewBtn();
				}
			}
		}
	}

}
