/*
 * Connects the study-group chat adapter's long-click callback to the generic chat controller's
 * item long-click listener, passing the view and position through unchanged. The controller
 * reference is kept but not used.
 */
package com.tencent.k12.module.studygroup.live.chat;

import android.view.View;

import com.tencent.k12.module.audiovideo.chat.LiveChatViewController;
import com.tencent.k12.module.studygroup.common.SGChatMsgAdapter;

class SGChatLongClickAdapter implements SGChatMsgAdapter.OnLongClickListener {
    final SGLiveChatViewController controller;
    final LiveChatViewController.OnItemLongClickListener listener;

    SGChatLongClickAdapter(SGLiveChatViewController controller, LiveChatViewController.OnItemLongClickListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onLongClick(View v, int position) {
        listener.onItemLongClick(v, position);
    }
}
