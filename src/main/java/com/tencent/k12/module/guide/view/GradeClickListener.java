/*
 * Handles a tap on a grade button: it reads the item position from the button's tag, marks that
 * item selected, and reports the level and grade text to the adapter's listener.
 */
package com.tencent.k12.module.guide.view;

import android.view.View;

class GradeClickListener implements View.OnClickListener {

    final GuideView.GradeAdapter adapter;

    GradeClickListener(GuideView.GradeAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.guideView.clickLocked) {
            return;
        } else {
            adapter.guideView.clickLocked = true;
        }
        int pos = (Integer) v.getTag();
        adapter.selectItem(v, pos);
        if (adapter.listener != null) {
            adapter.listener.onSelected(adapter.level, adapter.items.get(pos).text);
        }
    }
}
