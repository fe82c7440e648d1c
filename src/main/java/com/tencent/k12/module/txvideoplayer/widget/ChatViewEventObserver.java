/*
 * Reacts to chat-panel events from the app's event system by reading an Integer payload. A payload
 * of 1 expands the chat view and any other value collapses it, and the chat guide is hidden in
 * both cases.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class ChatViewEventObserver extends EventObserver {
    final TXVideoPlayerLiveActivity activity;

    ChatViewEventObserver(TXVideoPlayerLiveActivity activity, EventObserverHost observer) {
        super(observer);
        this.activity = activity;
    }

    @Override
    public void onEvent(String id, Object msg) {
        // Null or non-Integer payloads are ignored, so the view state only changes for Integer
        // messages.
        if (msg != null && (msg instanceof Integer)) {
            boolean isExpand = (Integer) msg == 1 ? true : false;
            if (!isExpand) {
                // Only a collapse sets isVoteOpened; an expand leaves the flag as it was.
                activity.isVoteOpened = true;
            }
            activity.showChatView(isExpand);
            activity.showChatViewGuide(false);
            if (!isExpand && activity.lessonInfo != null && activity.playVideoHelper != null && activity.playVideoHelper.getCurrentPlayVideoInfo() != null) {
                return;
            }
        }
    }
}
