/*
 * Text watcher that tells the session on every change whether the input is non-empty, and sends
 * the message when the change inserts a newline at its start position and validation passes.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {

	final ClassroomMsgSession session;

	InputTextWatcher(ClassroomMsgSession session) {
		this.session = session;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Receives true for any non-empty text and false once the field is emptied.
		session.onCourseStateChanged(s.length() != 0);
		// The bound check keeps charAt inside the text on deletions; for example, deleting the
		// last character of "ab" leaves length 1 equal to start 1, so no character is read.
		if (s.length() > start) {
			if (s.charAt(start) == '\n') {// 回车自动发送消息
				if (session.validateInput()) {
                    session.trimTrailingNewline = true;// 需要自动trim掉尾部的'\n'
					session.onSendClicked();
				}
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
