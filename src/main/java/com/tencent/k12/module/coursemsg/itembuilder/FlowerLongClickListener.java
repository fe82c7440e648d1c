/*
 * Long-click handler for flower items that always returns false, so the long click is never
 * consumed here.
 */
package com.tencent.k12.module.coursemsg.itembuilder;

import android.view.View;

class FlowerLongClickListener implements View.OnLongClickListener {
    final FlowerItemBuilder builder;

    FlowerLongClickListener(FlowerItemBuilder builder) {
        this.builder = builder;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
