/*
 * Handles a tap on the quick-reply entry. If the user cannot speak yet, it shows the input bar
 * instead; otherwise it opens the fast-reply panel and reports the click and exposure.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.view.View;
import android.view.WindowManager;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class QuickReplyClickListener implements View.OnClickListener {
	ClassroomMsgSession session;

	public QuickReplyClickListener(ClassroomMsgSession session) {
		this.session = session;
	}

	@Override
	public void onClick(View v) {
		// Muted self, muted everyone, or a running countdown (countdownSeconds > 0) all take this
		// path. It shows the input bar, hides the input zone, marks the emoji panel shown and
		// broadcasts ev_keyboard_change with 1.
		if (session.isForbidSelf || session.isForbidAll || session.countdownSeconds > 0) {
			session.inputBar.setVisibility(View.VISIBLE);
			session.inputZoneLayout.setVisibility(View.GONE);
			session.isEmojiPanelShown = true;
			EventMgr.getInstance().notify("ev_keyboard_change", 1);
			// With FLAG_FULLSCREEN as the mask and its complement as the value, the call clears
			// the full-screen flag and leaves other flags unchanged.
			session.activity.getWindow().setFlags(~WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			return;
		}

		session.fastReplyPanel.setVisibility(View.VISIBLE);
		LiveVodViewReport.PlayerIndex.clickLiveFastReply();
		LiveVodViewReport.PlayerQuickReply.exposeShowQuickReply();

	}
}
