/*
 * A click clears the session's isKeyboardShown flag and puts the emoji icon back on faceBtn, but
 * only when the flag is set. Otherwise the click does nothing.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.kernel.AppRunTime;

class EmojiResetClickListener implements View.OnClickListener {

	final ClassroomMsgSession session;

	EmojiResetClickListener(ClassroomMsgSession session) {
		this.session = session;
	}

	@Override
	public void onClick(View v) {
		if (session.isKeyboardShown) {
			session.isKeyboardShown = false;
			session.faceBtn.setImageDrawable(AppRunTime.getInstance().getApplication().getResources().getDrawable(R.drawable.icon_emoji));
		}
	}

}
