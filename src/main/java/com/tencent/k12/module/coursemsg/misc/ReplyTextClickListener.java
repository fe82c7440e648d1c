/*
 * Sends a fixed text quick reply bound at construction and reports its 1-based position in the
 * replies list.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.view.View;

import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

import java.util.List;

class ReplyTextClickListener implements View.OnClickListener {
	ClassroomMsgSession session;
	String text;
	List replies;

	public ReplyTextClickListener(ClassroomMsgSession session, String text, List replies) {
		this.session = session;
		this.text = text;
		this.replies = replies;
	}

	@Override
	public void onClick(View arg0) {
		session.inputEditText.setText(text);
		session.onSendClicked();
		session.fastReplyPanel.setVisibility(View.GONE);
		// indexOf finds the first equal entry, so for duplicates the first position is reported; a
		// text not in the list gives −1 + 1 = 0, and the first entry gives 1.
		LiveVodViewReport.PlayerQuickReply.clickReplyText(replies.indexOf(text) + 1);
	}
}
