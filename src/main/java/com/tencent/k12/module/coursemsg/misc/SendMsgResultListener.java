/*
 * Handles the result of sending one chat message. On failure it marks that message as failed in
 * the list; on success it starts the speaking cooldown. In both cases it scrolls the chat to the
 * bottom.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.coursemsg.msg.ChatMessage;

class SendMsgResultListener extends MsgSession.OnMsgEventListener {
	ClassroomMsgSession session;
	ChatMessage chatMessage;

	public SendMsgResultListener(ClassroomMsgSession session, long courseId, ChatMessage chatMessage1) {
		super(courseId);
		this.session = session;
		this.chatMessage = chatMessage1;
	}

	@Override
	public void onSendMsgResult(int result, String message) {
		// Any nonzero result counts as failure; the message is located again by its msgId so the
		// list can show the failed state.
		if (result != 0) {
			LogUtils.i("ClassroomMsgSession", "send msg result is error, code is %d, msg is %s", result, message);
			chatMessage.isSendFailed = true;
			session.chatViewController.updateAdapter(chatMessage.msgId, chatMessage);
			// 错误码为14时, 重新拉取所有禁言信息
			if ((result == 14) && (null != session.forbidSpeech)) {
				session.forbidSpeech.fetchAllForbidInfo();
			}
		} else {
			// The cooldown runs only after a successful send, with speechIntervalSeconds as its
			// length.
			session.startCountdown(session.speechIntervalSeconds);
		}
		// The list scrolls to the bottom after both success and failure.
		session.scrollToBottom();
	}
}
