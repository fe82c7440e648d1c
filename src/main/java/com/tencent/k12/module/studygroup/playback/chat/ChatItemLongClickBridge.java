/*
 * Adapter long-click listener that passes each long-press on a chat item, with its view and
 * position, to the playback chat controller's ItemLongClickListener.
 */
package com.tencent.k12.module.studygroup.playback.chat;

import android.view.View;

import com.tencent.k12.module.studygroup.common.SGChatMsgAdapter;
import com.tencent.k12.module.txvideoplayer.classlive.chat.PlaybackChatViewController;

class ChatItemLongClickBridge implements SGChatMsgAdapter.OnLongClickListener
{
    final SGPlaybackChatViewController controller;
    final PlaybackChatViewController.ItemLongClickListener itemLongClickListener;

    @Override
    public void onLongClick(View view, int position)
    {
        // The position is passed through exactly as the adapter reported it, with no mapping.
        itemLongClickListener.onItemLongClick(view, position);
    }

    ChatItemLongClickBridge(SGPlaybackChatViewController controller, PlaybackChatViewController.ItemLongClickListener itemLongClickListener)
    {
        this.controller = controller;
        this.itemLongClickListener = itemLongClickListener;
    }
}
