/*
 * Adapts the list view's long-press callback to the controller's ItemLongClickListener and passes
 * on only the pressed view and its position.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import android.view.View;
import android.widget.AdapterView;

class ChatItemLongClickAdapter implements AdapterView.OnItemLongClickListener {
    final DFPlaybackChatViewController chatViewController;
    final PlaybackChatViewController.ItemLongClickListener itemLongClickListener;

    ChatItemLongClickAdapter(DFPlaybackChatViewController ctrl, PlaybackChatViewController.ItemLongClickListener listener) {
        chatViewController = ctrl;
        itemLongClickListener = listener;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        itemLongClickListener.onItemLongClick(view, i);
        // Returning false leaves the long press unconsumed, so the framework may still deliver a
        // normal item click afterwards.
        return false;
    }
}
