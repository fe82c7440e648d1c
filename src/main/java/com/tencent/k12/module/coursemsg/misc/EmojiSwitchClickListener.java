/*
 * Click handler that shows the input bar in place of the input zone, posts ev_keyboard_change with
 * 1 and leaves fullscreen. Then, unless sending is blocked, it flips the session's isKeyboardShown
 * flag and swaps the panel container between panels 1 and 2. The face button icon follows the
 * flag: emoji when false, keyboard when true.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.view.View;
import android.view.WindowManager;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;

class EmojiSwitchClickListener implements View.OnClickListener {

	final ClassroomMsgSession session;

	EmojiSwitchClickListener(ClassroomMsgSession session) {
		this.session = session;
	}

	@Override
	public void onClick(View v) {
		session.inputBar.setVisibility(View.VISIBLE);
		session.inputZoneLayout.setVisibility(View.GONE);
		session.isEmojiPanelShown = true;
		EventMgr.getInstance().notify(
				"ev_keyboard_change",
				1);
		// setFlags takes flags and a mask; the mask is limited to FLAG_FULLSCREEN and that bit is
		// clear in ~FLAG_FULLSCREEN, so the call turns fullscreen off.
		session.activity.getWindow().setFlags(
				~WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// When the user or everyone is forbidden, or a countdown is still above zero, the layout
		// changes above still happen but the icon and panel stay as they were.
		if (session.isForbidSelf || session.isForbidAll
				|| session.countdownSeconds > 0) {
			return;
		}

		int drawable;
		if (session.isKeyboardShown) {
			session.isKeyboardShown = false;
			drawable = R.drawable.icon_emoji;
		} else {
			session.isKeyboardShown = true;
			drawable = R.drawable.icon_keyboard;
		}
		session.faceBtn.setImageDrawable(AppRunTime.getInstance().getApplication().getResources().getDrawable(drawable));
		long bt = System.currentTimeMillis();
		// If panel 2 is showing, the click switches to panel 1; anything else switches to panel 2.
		// Each branch logs how long the switch took in milliseconds.
		if (session.panelContainer.getCurrentPanel() == 2) {
			session.panelContainer.showExternalPanel(1);
			bt = System.currentTimeMillis() - bt;
			LogUtils.d("MsgEmoPanel", "switch to soft input panel time:" + bt);
		} else {
			session.panelContainer.showExternalPanel(2);
			bt = System.currentTimeMillis() - bt;
			LogUtils.d("MsgEmoPanel", "switch to emo panel time:" + bt);
		}
		session.scheduleScrollRefresh();
	}

}
