/*
 * Runs when the copy popup is dismissed. It clears started so incoming messages are handled at
 * once again, and it removes the tint from the long-pressed row.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ChatMsgHelper chatMsgHelper;

    PopupDismissListener(ChatMsgHelper helper) {
        chatMsgHelper = helper;
    }

    @Override
    public void onDismiss() {
        chatMsgHelper.started = false;
        if (chatMsgHelper.popupAnchor != null) {
            // Colour 0 is fully transparent, which undoes the tint set by
            // ChatItemLongClickListener.
            chatMsgHelper.popupAnchor.setBackgroundColor(0);
        }
    }
}
