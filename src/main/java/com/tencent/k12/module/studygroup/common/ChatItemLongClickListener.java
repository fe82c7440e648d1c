/*
 * Per-row long-click listener created on each bind. It passes the holder's content view and the
 * bound position to the adapter's listener when one is set. It always returns false, so the long
 * click is not reported as consumed.
 */
package com.tencent.k12.module.studygroup.common;

import android.view.View;

import com.tencent.k12.module.studygroup.common.viewholder.BaseChatMsgViewHolder;

class ChatItemLongClickListener implements View.OnLongClickListener {
    final SGChatMsgAdapter adapter;
    final BaseChatMsgViewHolder holder;
    final int position;

    ChatItemLongClickListener(SGChatMsgAdapter adapter, BaseChatMsgViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.longClickListener == null) {
            return false;
        }

        adapter.longClickListener.onLongClick(holder.getContentView(), position);
        return false;
    }
}
