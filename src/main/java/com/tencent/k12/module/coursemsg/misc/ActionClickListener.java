/*
 * Click handler that asks the shared session to scroll to the bottom on every click.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

	final ClassroomMsgSession session;

	ActionClickListener(ClassroomMsgSession session) {
		this.session = session;
	}

	@Override
	public void onClick(View v) {
		session.scrollToBottom();
	}

}
