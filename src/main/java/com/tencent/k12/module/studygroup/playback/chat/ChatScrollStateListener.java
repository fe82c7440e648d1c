/*
 * Turns RecyclerView scroll states for the chat list into the two-state code that
 * PlaybackChatViewController.ScrollListener receives: 0 while the list is idle, 1 while it is
 * being dragged or is settling.
 */
package com.tencent.k12.module.studygroup.playback.chat;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.module.txvideoplayer.classlive.chat.PlaybackChatViewController;

class ChatScrollStateListener extends RecyclerView.OnScrollListener
{
    final SGPlaybackChatViewController controller;
    final PlaybackChatViewController.ScrollListener scrollListener;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
        // A fling therefore reports 1 on drag, 1 again when it starts settling, and 0 once idle.
        // Any other state value reports nothing.
        switch (newState)
        {
            case RecyclerView.SCROLL_STATE_IDLE:
                scrollListener.onScrollStateChanged(0);
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                // Dragging and settling share one code, so the listener can receive 1 twice in a
                // row with no idle in between.
                scrollListener.onScrollStateChanged(1);
                break;
            default:
                break;
        }
    }

    ChatScrollStateListener(SGPlaybackChatViewController controller, PlaybackChatViewController.ScrollListener scrollListener)
    {
        super();
        this.controller = controller;
        this.scrollListener = scrollListener;
    }
}
