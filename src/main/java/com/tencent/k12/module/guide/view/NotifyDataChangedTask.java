/*
 * Posted by selectItem to redraw a grade grid later, so the new selected states appear after the
 * click finishes.
 */
package com.tencent.k12.module.guide.view;

class NotifyDataChangedTask implements Runnable {

    final GuideView.GradeAdapter adapter;

    NotifyDataChangedTask(GuideView.GradeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
