/*
 * Undoes the long-click copy state when the copy popup closes. It clears isChatInited so new
 * messages are handled immediately again, and it clears the anchor's highlight.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.graphics.Color;
import android.widget.PopupWindow;

class CopyPopupDismissListener implements PopupWindow.OnDismissListener {
	ClassroomMsgSession session;

	public CopyPopupDismissListener(ClassroomMsgSession session1) {
		session = session1;
	}

	@Override
	public void onDismiss() {
		session.isChatInited = false;
		// anchorView is set only by a long-click on a text view, so it can be null here.
		if (session.anchorView != null) {
			session.anchorView.setBackgroundColor(Color.TRANSPARENT);
		}
	}
}
