package com.tencent.k12.module.studygroup.playback.chat;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.module.txvideoplayer.classlive.chat.PlaybackChatViewController;

class ChatScrollStateListener extends RecyclerView.OnScrollListener
{
    final SGPlaybackChatViewController controller;
    final PlaybackChatViewController.ScrollListener scrollListener;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerview, int i)
    {
        super.onScrollStateChanged(recyclerview, i);
        // RecyclerView state 0 (idle) maps to 0. States 1 (dragging) and 2 (settling) both map to
        // 1, so the caller only sees idle versus moving. Other values are dropped.
        switch (i)
        {
            case 0:
                scrollListener.onScrollStateChanged(0);
                break;
            case 1:
            case 2:
                scrollListener.onScrollStateChanged(1);
                break;
            default:
                break;
        }
    }

    ChatScrollStateListener(SGPlaybackChatViewController sgplaybackchatviewcontroller, PlaybackChatViewController.ScrollListener scrolllistener)
    {
        super();
        controller = sgplaybackchatviewcontroller;
        scrollListener = scrolllistener;
    }
}
