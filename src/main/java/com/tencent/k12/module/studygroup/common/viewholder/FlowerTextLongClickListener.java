/*
 * Handles long presses on flower text messages by returning false, leaving the event unconsumed so
 * the view's default long-click handling still runs.
 */
package com.tencent.k12.module.studygroup.common.viewholder;

import android.view.View;

class FlowerTextLongClickListener implements View.OnLongClickListener {
    final FlowerTextMsgViewHolder holder;

    FlowerTextLongClickListener(FlowerTextMsgViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
