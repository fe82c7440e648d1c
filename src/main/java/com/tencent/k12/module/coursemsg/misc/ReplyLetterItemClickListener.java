/*
 * Sends a letter quick reply: the tapped entry is placed in the input box, sent through the normal
 * send path, and then the panel closes and the tap is reported.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

import java.util.List;

class ReplyLetterItemClickListener implements AdapterView.OnItemClickListener {
	ClassroomMsgSession session;
	List replies;

	public ReplyLetterItemClickListener(ClassroomMsgSession session, List replies1) {
		this.session = session;
		this.replies = replies1;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// position indexes replies, so this must be the same list the adapter shows.
		session.inputEditText.setText((CharSequence) replies.get(position));
		// onSendClicked runs after setText, so it sends the chosen reply, not what the user had
		// typed before.
		session.onSendClicked();
		session.fastReplyPanel.setVisibility(View.GONE);
		LiveVodViewReport.PlayerQuickReply.clickReplyLetter();
	}
}
