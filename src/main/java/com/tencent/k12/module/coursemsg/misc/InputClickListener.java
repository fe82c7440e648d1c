/*
 * Click handler that opens text input. It leaves fullscreen, shows the input bar instead of the
 * input zone, posts ev_keyboard_change with 1, marks isEmojiPanelShown and shows panel 1.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.view.View;
import android.view.WindowManager;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.kernel.AppRunTime;

class InputClickListener implements View.OnClickListener {

	final ClassroomMsgSession session;

	InputClickListener(ClassroomMsgSession session) {
		this.session = session;
	}

	@Override
	public void onClick(View v) {
		session.activity.getWindow().setFlags(~WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		session.inputBar.setVisibility(View.VISIBLE);
		session.inputZoneLayout.setVisibility(View.GONE);
		EventMgr.getInstance().notify("ev_keyboard_change", 1);
		session.isEmojiPanelShown = true;
		session.panelContainer.showExternalPanel(1);
		// If the face button is in keyboard state but isOpenEmoPanel reports false, the flag and
		// icon are reset to emoji so they match the panel now shown.
		if (session.isKeyboardShown && !session.isOpenEmoPanel()) {
			session.isKeyboardShown = false;
			session.faceBtn.setImageDrawable(AppRunTime.getInstance().getApplication().getResources().getDrawable(R.drawable.icon_emoji));
		}
	}

}
