/*
 * Converts AbsListView scroll-state callbacks into the chat controller's ScrollState values and
 * sends them to one listener.
 */
package com.tencent.k12.module.audiovideo.chat;

import android.widget.AbsListView;

class ScrollStateForwarder implements AbsListView.OnScrollListener {

    final DFLiveChatViewController controller;

    final LiveChatViewController.OnScrollListener listener;

    ScrollStateForwarder(DFLiveChatViewController controller, LiveChatViewController.OnScrollListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Each Android state maps to the constant with the same value: 0 to IDLE, 1 to
        // TOUCH_SCROLL, 2 to FLING. Any other value is dropped without calling the listener.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                listener.onScrollStateChanged(LiveChatViewController.ScrollState.SCROLL_STATE_IDLE);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                listener.onScrollStateChanged(LiveChatViewController.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                listener.onScrollStateChanged(LiveChatViewController.ScrollState.SCROLL_STATE_FLING);
                break;
        }
    }

    /**
     * Left empty, so the visible range and item counts are never forwarded; only state changes
     * are.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
