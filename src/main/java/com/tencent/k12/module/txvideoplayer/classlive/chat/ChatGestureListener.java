/*
 * Turns gestures on the chat list into UI actions. Any tap or scroll first closes the copy popup.
 * A tap switches the activity's UI mode, and a mostly horizontal drag shows or hides the chat
 * panel. ChatTouchListener feeds touch events into this detector and clears the started flag that
 * onScroll sets.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;

class ChatGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ChatMsgHelper chatMsgHelper;

    ChatGestureListener(ChatMsgHelper helper) {
        chatMsgHelper = helper;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // Dismissing first means a tap elsewhere always closes an open copy popup before the mode
        // switch.
        if (chatMsgHelper.copyPopup != null) {
            chatMsgHelper.copyPopup.dismiss();
        }

        if (chatMsgHelper.context instanceof TXVideoPlayerLiveActivity) {
            ((TXVideoPlayerLiveActivity) chatMsgHelper.context).switchUIMode();
        }
        return super.onSingleTapUp(motionEvent);
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
        if (chatMsgHelper.copyPopup != null) {
            chatMsgHelper.copyPopup.dismiss();
        }
        // Marks the user as interacting until the touch ends. While this holds,
        // ChatMsgDataListener delays incoming messages by 5 s.
        chatMsgHelper.started = true;
        if (motionEvent != null && motionEvent1 != null) {
            float downX = motionEvent.getX();
            // The 4:3 video area ends here; the chat panel lies to its right.
            float rightEdge = chatMsgHelper.context.getResources().getDisplayMetrics().heightPixels * 1.3333334f;
            // This is positive only when the step is more horizontal than vertical. For example,
            // distanceX -130 and distanceY 20 gives 110, which passes the 100 threshold.
            float scrollX = Math.abs(distanceX) - Math.abs(distanceY);
            if (scrollX > 100) {
                // Moving more than 20 px right of the down point hides the chat. Moving more than
                // 20 px left opens it only if the finger went down at or past rightEdge. On a
                // screen 1080 px high, rightEdge is 1440.
                if (motionEvent1.getX() - downX > 20) {
                    ((TXVideoPlayerLiveActivity) chatMsgHelper.context).showChatView(false);
                } else if (downX - motionEvent1.getX() > 20 && downX >= rightEdge) {
                    ((TXVideoPlayerLiveActivity) chatMsgHelper.context).showChatView(true);
                }
            }
        }
        // The superclass returns false, so the scroll is not consumed here and the list still
        // scrolls.
        return super.onScroll(motionEvent, motionEvent1, distanceX, distanceY);
    }
}
