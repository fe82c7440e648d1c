/*
 * Adapter that fills the quick-reply grid with one fixed-size text cell per entry in the replies
 * list. Cells are recycled through the ViewHolder stored in each view's tag.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;

import java.util.List;

class QuickReplyAdapter extends BaseAdapter {
	ClassroomMsgSession session;
	List replies;

	public QuickReplyAdapter(ClassroomMsgSession session, List replies) {
		this.session = session;
		this.replies = replies;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no cells are requested.
		if (null == replies)
			return 0;
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null; click listeners read from their own copy of the replies list
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ClassroomMsgSession.ViewHolder holder;
		// A null entry yields a null view. Each entry must be a CharSequence, or the cast below
		// throws.
		if (replies == null || replies.get(pos) == null) {
			return null;
		}
		// A recycled view must come from this same adapter, because its tag is read as the holder
		// that was set when it was created.
		if (convertView != null) {
			holder = (ClassroomMsgSession.ViewHolder) convertView.getTag();
		} else {
			// Only a newly inflated cell gets its size set to 28×28 dp with an 8 dp right margin;
			// a reused cell keeps the params it already has.
			convertView = LayoutInflater.from(session.activity).inflate(R.layout.item_fast_reply, null);
			holder = new ClassroomMsgSession.ViewHolder();
			holder.replyText = (TextView) convertView.findViewById(R.id.reply_string);
			// 设置回复文本的尺寸和右边距
			LinearLayout.LayoutParams tempLp1 = (LinearLayout.LayoutParams) holder.replyText.getLayoutParams();
			tempLp1.width = Utils.dp2px(28);
			tempLp1.height = Utils.dp2px(28);
			tempLp1.rightMargin = Utils.dp2px(8);
			holder.replyText.setLayoutParams(tempLp1);

			convertView.setTag(holder);
		}
		CharSequence resp = (CharSequence) replies.get(pos);
		holder.replyText.setText(resp);
		return convertView;
	}
}
