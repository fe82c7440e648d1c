/*
 * Widens the message view step by step on the UI thread until it reaches its original width, then
 * reveals the nickname and message views.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.k12.common.core.ThreadMgr;

class MsgWidthAnimator implements Runnable {
    final HorizontalMsgView msgView;

    MsgWidthAnimator(HorizontalMsgView horizontalMsgView) {
        this.msgView = horizontalMsgView;
    }

    @Override
    public void run() {
        // Each step adds placeholderWidth to the current laid-out width. With 100 current, a step
        // of 20 and 300 original, it sets 120, 140 and so on up to 300 and posts again; the next
        // 320 is clamped to 300 and ends the loop. A step of zero or less never ends it.
        int width = this.msgView.getRight() - this.msgView.getLeft() + this.msgView.placeholderWidth;
        if(width > this.msgView.originalWidth) {
            width = this.msgView.originalWidth;
            this.msgView.nicknameView.setVisibility(View.VISIBLE);
            this.msgView.msgShowView.setVisibility(View.VISIBLE);
        }
        else {
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(this, 10);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.msgView.getLayoutParams();
        layoutParams.width = width;
        this.msgView.setLayoutParams(layoutParams);
    }
}
