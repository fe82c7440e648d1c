/*
 * Shows the copy popup when a text message in the live chat is long-pressed. It stores the target
 * view and ChatMessage on the session for the copy button and dismiss listener. It sets
 * isChatInited to defer incoming messages while the popup is up. It highlights the view and places
 * the popup beside it.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.audiovideo.chat.LiveChatViewController;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.coursemsg.msg.ChatMessage;

class CopyWordLongClickListener implements LiveChatViewController.OnItemLongClickListener {
	ClassroomMsgSession session;

	public CopyWordLongClickListener(ClassroomMsgSession session) {
		this.session = session;
	}

	@Override
	public boolean onItemLongClick(View view, int position) {
		// Any popup already showing is closed first, so a second long-press never stacks popups.
		if (session.popupWindow != null) {
			session.popupWindow.dismiss();
		}

		if (view instanceof TextView) { // 只有点击文本型消息才弹出
			session.anchorView = view;
			BaseMessage msg = session.chatViewController.getItem(position);
			// The anchor is recorded before this check, so a non-chat item leaves anchorView set
			// without a highlight or popup.
			if (!(msg instanceof ChatMessage)) {
				return false;
			}
			session.isChatInited = true;
			session.pendingMessage = (ChatMessage) msg;
			view.setBackgroundColor(Color.parseColor("#33FFC94D"));
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			// The popup window and its image view are created lazily on first use; popupImageView
			// is used below, so this must run first.
			if (session.popupWindow == null) {
				session.initPopupWindow();
			}

			DisplayMetrics d = session.activity.getResources().getDisplayMetrics();
			// x is computed from a 4:3 area derived from screen height and centred in the screen
			// width. For 1920x1080 pixels: width 1440, minus 240, x = 1680 − dp2px(30), or 1590 if
			// dp2px(30) is 90.
			int width = d.heightPixels * 4 / 3;
			int maxWidth = d.widthPixels;
			int minus = (maxWidth - width) / 2;
			int x = width + minus - Utils.dp2px(30);

			// If the view's top is more than dp2px(30) below the screen top, the popup sits
			// dp2px(45) above it with a down icon; otherwise it sits just under the view with an
			// up icon.
			if (location[1] > Utils.dp2px(30)) {
				session.popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, x, location[1] - Utils.dp2px(45));
				session.popupImageView.setImageResource(R.drawable.icon_copy_down);
			} else {
				session.popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, x, location[1] + view.getMeasuredHeight());
				session.popupImageView.setImageResource(R.drawable.icon_copy_up);
			}
			session.popupImageView.setOnClickListener(new CopyClickListener(CopyWordLongClickListener.this));
			Report.k12Builder().setModuleName("classroom")
					.setAction(Report.Action.PRESS)
					.setTarget("word").submit("classroom_copy_word");
			// Every branch returns false, including after the popup is shown.
			return false;
		}
		return false;
	}
}
