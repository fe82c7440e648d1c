/*
 * Adds a FlowerMessage to the chat list for each flower-sent notification and redraws the list.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.module.coursemsg.msg.FlowerMessage;

class SendFlowerListener implements SendFlowerHandlerMrg.OnSendFlowerListener {
	ClassroomMsgSession session;

	public SendFlowerListener(ClassroomMsgSession session) {
		this.session = session;
	}

	@Override
	public void onSendFlowerMessage(String from_nick, String teacher_uin, String from_uin, int flowerNum, int classId) {
		// The course id comes from the session's request info, not the classId argument;
		// teacher_uin is not used.
		FlowerMessage message = new FlowerMessage(from_uin, flowerNum, from_nick, String.valueOf(session.requestInfo.courseId));
		session.chatViewController.addMsg(message);
		session.chatViewController.refresh();
	}
}
