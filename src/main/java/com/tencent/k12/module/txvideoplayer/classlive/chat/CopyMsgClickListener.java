/*
 * Handles a click on the copy popup's button. It looks up the long-pressed row by its saved
 * position and asks ChatMsgHelper to copy it, but only when the row is a ChatMessage.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import android.view.View;

import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.coursemsg.msg.ChatMessage;

class CopyMsgClickListener implements View.OnClickListener {
    final ChatItemLongClickListener listener;
    final int position;

    CopyMsgClickListener(ChatItemLongClickListener listener1, int pos) {
        listener = listener1;
        position = pos;
    }

    @Override
    public void onClick(View view) {
        BaseMessage item = listener.chatMsgHelper.chatViewController.getItem(position);
        // Other message kinds, such as the flower and praise rows inserted by this package, are
        // ignored.
        if (item instanceof ChatMessage) {
            listener.chatMsgHelper.copyMessage((ChatMessage) item);
        }
    }
}
