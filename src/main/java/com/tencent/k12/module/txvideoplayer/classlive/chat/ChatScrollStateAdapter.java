/*
 * Forwards the list view's scroll-state changes to the controller's ScrollListener as the same
 * AbsListView constants. It ignores the per-frame position callbacks. QapmScrollListener is one
 * receiver: it reads state 0, which is SCROLL_STATE_IDLE, as the list coming to rest.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import android.widget.AbsListView;

class ChatScrollStateAdapter implements AbsListView.OnScrollListener {
    final DFPlaybackChatViewController chatViewController;
    final PlaybackChatViewController.ScrollListener scrollListener;

    ChatScrollStateAdapter(DFPlaybackChatViewController ctrl, PlaybackChatViewController.ScrollListener listener) {
        chatViewController = ctrl;
        scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Only the three AbsListView states are forwarded, and any other value is dropped without
        // a call.
        switch (scrollState) {
            case SCROLL_STATE_FLING:
                scrollListener.onScrollStateChanged(AbsListView.OnScrollListener.SCROLL_STATE_FLING);
                break;
            case SCROLL_STATE_IDLE:
                scrollListener.onScrollStateChanged(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                scrollListener.onScrollStateChanged(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
