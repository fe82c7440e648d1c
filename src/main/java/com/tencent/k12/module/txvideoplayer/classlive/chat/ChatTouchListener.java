/*
 * Passes every touch on the chat list to the helper's gesture detector. When a touch ends, it
 * clears the started flag unless the copy popup is showing.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {
    final ChatMsgHelper chatMsgHelper;

    ChatTouchListener(ChatMsgHelper helper) {
        chatMsgHelper = helper;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        chatMsgHelper.gestureDetector.onTouchEvent(motionEvent);
        int action = motionEvent.getActionMasked();
        // While the popup is up, started stays set, and PopupDismissListener clears it instead.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && (chatMsgHelper.copyPopup == null || !chatMsgHelper.copyPopup.isShowing())) {
            chatMsgHelper.started = false;
        }
        // Returning false lets the list handle the same events for scrolling and item clicks.
        return false;
    }
}
