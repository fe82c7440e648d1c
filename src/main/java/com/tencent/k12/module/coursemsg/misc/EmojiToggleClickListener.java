/*
 * Click handler for the face button that flips isKeyboardShown, sets the matching icon, and then
 * either hides all panels, shows panel 1 or shows panel 2 in the panel container. Unlike
 * EmojiSwitchClickListener, it applies no forbid or countdown check and does not touch the input
 * bar or window flags.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;

class EmojiToggleClickListener implements View.OnClickListener {

	final ClassroomMsgSession session;

	EmojiToggleClickListener(ClassroomMsgSession session) {
		this.session = session;
	}

	@Override
	public void onClick(View v) {
		int drawable;
		if (session.isKeyboardShown) {
			session.isKeyboardShown = false;
			drawable = R.drawable.icon_emoji;
		} else {
			session.isKeyboardShown = true;
			drawable = R.drawable.icon_keyboard;
		}

		session.faceBtn.setImageDrawable(AppRunTime.getInstance().getApplication().getResources().getDrawable(drawable));

		// The flag has just turned off while panel 2 is up, so all panels are hidden. The panel
		// check below is skipped after this.
		if (!session.isKeyboardShown && session.panelContainer.getCurrentPanel() == 2) {
			session.panelContainer.hideAllPanel();
			return;
		}

		long bt = System.currentTimeMillis();
		// Panel 2 can only be current here when the flag has just turned on, so this branch moves
		// to panel 1 and marks isEmojiPanelShown.
		if (session.panelContainer.getCurrentPanel() == 2) {
			session.panelContainer.showExternalPanel(1);
			session.isEmojiPanelShown = true;
			bt = System.currentTimeMillis() - bt;

			LogUtils.d("MsgEmoPanel", "switch to soft input panel time:" + bt);
		} else {
			// Before panel 2 is shown, the soft keyboard is closed through InputMethodManager with
			// the container's window token, but only when isEmojiPanelShown is set.
			if (session.isEmojiPanelShown) {
				final InputMethodManager imm = (InputMethodManager) session.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(session.panelContainer.getWindowToken(), 0);
			}
			session.panelContainer.showExternalPanel(2);
			bt = System.currentTimeMillis() - bt;
			LogUtils.d("MsgEmoPanel", "switch to emo panel time:" + bt);
		}
	}
}
