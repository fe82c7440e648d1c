/*
 * Shrinks a HorizontalMsgView step by step on the UI thread. It reposts itself every 10 ms until
 * the width falls below the target, then pins the width there and hides the nickname and message
 * views.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.k12.common.core.ThreadMgr;

// 缩短宽度值
class HorizontalMsgCollapser implements Runnable {
    final HorizontalMsgView msgView;
    final int targetWidth;

    HorizontalMsgCollapser(HorizontalMsgView view, int target) {
        this.msgView = view;
        this.targetWidth = target;
    }

    @Override
    public void run() {
        // Each pass sets the width to the laid-out width minus placeholderWidth, so the width
        // drops by that amount per pass. Example: starting at 300 with a placeholder of 20 and a
        // target of 100, it goes 280, 260 and so on; at 100 it still reposts, the next pass gives
        // 80, which is clamped to 100 and ends the loop.
        int width = this.msgView.getRight() - this.msgView.getLeft() - this.msgView.placeholderWidth;

        if (width < this.targetWidth) {
            width = this.targetWidth;
            this.msgView.nicknameView.setVisibility(View.INVISIBLE);
            this.msgView.msgShowView.setVisibility(View.INVISIBLE);
        } else {
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(this, 10L);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.msgView.getLayoutParams();
        layoutParams.width = width;
        this.msgView.setLayoutParams(layoutParams);
    }
}
