/*
 * Click handler that closes the quick-reply panel by setting session.fastReplyPanel to GONE, which
 * also removes it from layout.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.view.View;

class HideReplyViewClickListener implements View.OnClickListener {
	ClassroomMsgSession session;

	public HideReplyViewClickListener(ClassroomMsgSession session1) {
		session = session1;
	}

	@Override
	public void onClick(View arg0) {
		session.fastReplyPanel.setVisibility(View.GONE);
	}
}
