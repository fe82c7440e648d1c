/*
 * Focus listener that, on gaining focus while isKeyboardShown is set and isOpenEmoPanel reports
 * false, clears the flag and restores the emoji icon. Losing focus changes nothing.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.kernel.AppRunTime;

class InputFocusChangeListener implements View.OnFocusChangeListener {

	final ClassroomMsgSession session;

	InputFocusChangeListener(ClassroomMsgSession session) {
		this.session = session;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && session.isKeyboardShown && !session.isOpenEmoPanel()) {
			session.isKeyboardShown = false;
			session.faceBtn.setImageDrawable(AppRunTime.getInstance().getApplication().getResources().getDrawable(R.drawable.icon_emoji));
		}
	}

}
