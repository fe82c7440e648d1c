/*
 * Turns RecyclerView scroll states into the two values used by the generic chat scroll listener:
 * idle becomes 0, and dragging or settling both become 1. The listener therefore only learns
 * whether the list is moving.
 */
package com.tencent.k12.module.studygroup.live.chat;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.module.audiovideo.chat.LiveChatViewController;

class SGChatScrollListener extends RecyclerView.OnScrollListener {
    final SGLiveChatViewController controller;
    final LiveChatViewController.OnScrollListener listener;

    SGChatScrollListener(SGLiveChatViewController controller, LiveChatViewController.OnScrollListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // The base call runs before the state is forwarded.
        super.onScrollStateChanged(recyclerView, newState);

        // Any state other than these three constants is not forwarded.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                listener.onScrollStateChanged(0);
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                listener.onScrollStateChanged(1);
                break;
        }
    }
}
