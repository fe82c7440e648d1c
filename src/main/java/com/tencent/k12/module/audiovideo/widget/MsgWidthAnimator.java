package com.tencent.k12.module.audiovideo.widget;

import android.widget.RelativeLayout;

import com.tencent.k12.common.core.ThreadMgr;

class MsgWidthAnimator implements Runnable {
    final HorizontalMsgView other;

    MsgWidthAnimator(HorizontalMsgView horizontalMsgView) {
        this.other = horizontalMsgView;
    }

    @Override
    public void run() {
        // Grows by placeholderWidth every 10 ms until past originalWidth, then clamps and shows
        // the text. For example, 20 per step from 0 to 300 takes about 16 steps.
        int width = this.other.getRight() - this.other.getLeft() + this.other.placeholderWidth;
        if(width > this.other.originalWidth) {
            width = this.other.originalWidth;
            this.other.nicknameView.setVisibility(0);
            this.other.msgShowView.setVisibility(0);
        }
        else {
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(this, 10);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.other.getLayoutParams();
        layoutParams.width = width;
        this.other.setLayoutParams(layoutParams);
    }
}
