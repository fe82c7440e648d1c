/*
 * Starts a QAPMMgr inspection tagged "ChatMsgHelper" when the chat list comes to rest, and ends it
 * for any other scroll state.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import com.tencent.k12.kernel.qapm.QAPMMgr;

class QapmScrollListener implements PlaybackChatViewController.ScrollListener {
    final ChatMsgHelper chatMsgHelper;

    QapmScrollListener(ChatMsgHelper helper) {
        chatMsgHelper = helper;
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        // 0 is AbsListView's SCROLL_STATE_IDLE, as forwarded by ChatScrollStateAdapter.
        if (scrollState == 0) {
            QAPMMgr.getInstance().startQAPMInspect("ChatMsgHelper", 128);
        } else {
            QAPMMgr.getInstance().endQAPMInspect("ChatMsgHelper", 128);
        }
    }
}
