/*
 * Long-click handler for text bubbles that always returns false, so the long click is never
 * consumed here.
 */
package com.tencent.k12.module.coursemsg.itembuilder;

import android.view.View;

class BubbleTextLongClickListener implements View.OnLongClickListener {
    final BubbleTextItemBuilder builder;

    BubbleTextLongClickListener(BubbleTextItemBuilder builder) {
        this.builder = builder;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
