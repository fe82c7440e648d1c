/*
 * Touch listener for the input field that acts only on ACTION_DOWN. It reports the input click
 * with the course, term and lesson ids, then opens text input the same way InputClickListener
 * does: leaving fullscreen, showing the input bar, posting ev_keyboard_change, marking
 * isEmojiPanelShown and showing panel 1.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class InputTouchListener implements View.OnTouchListener {

	final ClassroomMsgSession session;

	InputTouchListener(ClassroomMsgSession session) {
		this.session = session;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			// Each id falls back to 0 when the session has no requestInfo.
			LiveVodViewReport.PlayerIndex.clickLiveInput(
					(session.requestInfo == null ? 0 : session.requestInfo.courseId),
					(session.requestInfo == null ? 0 : session.requestInfo.termId),
					(session.requestInfo == null ? 0 : session.requestInfo.lessonId));
			session.activity.getWindow().setFlags(~WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			session.inputBar.setVisibility(View.VISIBLE);
			session.inputZoneLayout.setVisibility(View.GONE);
			EventMgr.getInstance().notify("ev_keyboard_change", 1);
			session.isEmojiPanelShown = true;
			session.panelContainer.showExternalPanel(1);
			if (session.isKeyboardShown && !session.isOpenEmoPanel()) {
				session.isKeyboardShown = false;
				session.faceBtn.setImageDrawable(AppRunTime.getInstance().getApplication().getResources().getDrawable(R.drawable.icon_emoji));
			}

			// Returning true consumes the down event, so the view's own onTouchEvent does not see
			// it. Every other action returns false and reaches the view.
			return true;
		} else {
			return false;
		}
	}

}
