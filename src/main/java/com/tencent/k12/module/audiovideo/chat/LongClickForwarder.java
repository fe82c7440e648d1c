/*
 * Converts the Android item long-click callback into the chat controller's long-click listener,
 * passing on only the view and the position.
 */
package com.tencent.k12.module.audiovideo.chat;

import android.view.View;
import android.widget.AdapterView;

class LongClickForwarder implements AdapterView.OnItemLongClickListener {

    final DFLiveChatViewController controller;

    final LiveChatViewController.OnItemLongClickListener listener;

    LongClickForwarder(DFLiveChatViewController controller, LiveChatViewController.OnItemLongClickListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        listener.onItemLongClick(view, position);
        // The listener's boolean result is discarded and false is returned, so the list treats
        // every long click as not consumed.
        return false;
    }
}
