/*
 * Copy-button handler that copies the chat message the long-click listener stored in
 * session.pendingMessage, reaching the session through that listener.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.view.View;

class CopyClickListener implements View.OnClickListener {
	CopyWordLongClickListener copyListener;

	public CopyClickListener(CopyWordLongClickListener copyWordLongClickListener) {
		copyListener = copyWordLongClickListener;
	}

	@Override
	public void onClick(View v) {
		copyListener.session.copyChatMessage(copyListener.session.pendingMessage);
	}
}
