/*
 * Handles long presses on chat text messages by returning false, which tells Android the event was
 * not consumed, so the view's default long-click handling still runs.
 */
package com.tencent.k12.module.studygroup.common.viewholder;

import android.view.View;

class ChatTextLongClickListener implements View.OnLongClickListener {
    final ChatTextMsgViewHolder holder;

    ChatTextLongClickListener(ChatTextMsgViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
