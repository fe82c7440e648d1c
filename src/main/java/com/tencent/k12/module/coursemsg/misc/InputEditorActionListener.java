/*
 * Editor action listener that sends the message when the IME action is Done or Send and
 * validateInput passes, setting trimTrailingNewline first. It returns true only then, so other
 * actions and failed validation fall through to default handling.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class InputEditorActionListener implements TextView.OnEditorActionListener {

	final ClassroomMsgSession session;

	InputEditorActionListener(ClassroomMsgSession session) {
		this.session = session;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
			if (session.validateInput()) {
                session.trimTrailingNewline = true;// 需要自动trim掉尾部的'\n'
				session.onSendClicked();
				return true;
			}
		}
		return false;
	}

}
