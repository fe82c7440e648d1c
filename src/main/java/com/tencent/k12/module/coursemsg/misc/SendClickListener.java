/*
 * Send button handler: when validateInput passes, it clears trimTrailingNewline and sends, so the
 * text keeps any trailing newline.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.view.View;

class SendClickListener implements View.OnClickListener {

	final ClassroomMsgSession session;

	SendClickListener(ClassroomMsgSession session) {
		this.session = session;
	}

	@Override
	public void onClick(View v) {
		if (session.validateInput()) {
            session.trimTrailingNewline = false;// 不需要自动trim掉尾部的'\n'
            session.onSendClicked();
		}
	}

}
