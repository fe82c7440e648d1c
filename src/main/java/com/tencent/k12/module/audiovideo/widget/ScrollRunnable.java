/*
 * Smoothly scrolls both horizontal containers of an AVHorizontalLayout: back to the start when
 * hiding, or to the given offsets otherwise.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.utils.LogUtils;

class ScrollRunnable implements Runnable {
    final boolean hide;
    /**
     * Horizontal offsets used only when hide is false; the vertical target is always 0.
     */
    final int avScroll;
    final int expandScroll;
    final AVHorizontalLayout layout;

    ScrollRunnable(AVHorizontalLayout layout, boolean hide, int avScroll, int expandScroll) {
        this.layout = layout;
        this.hide = hide;
        this.avScroll = avScroll;
        this.expandScroll = expandScroll;
    }

    @Override
    public void run() {
        // When hide is false the containers go to avScroll and expandScroll, so 120 and 40 scroll
        // them to x 120 and x 40; when true both go to x 0 and the offsets are only logged.
        if (!this.hide) {
            this.layout.scrollContainer.smoothScrollTo(this.avScroll, 0);
            this.layout.expandScrollContainer.smoothScrollTo(this.expandScroll, 0);
            LogUtils.d("AVHorizontalLayout", "hide:%s, avScroll:%s, expandScroll:%s", Boolean.valueOf(this.hide), Integer.valueOf(this.avScroll), Integer.valueOf(this.expandScroll));
            return;
        }
        this.layout.scrollContainer.smoothScrollTo(0, 0);
        this.layout.expandScrollContainer.smoothScrollTo(0, 0);
        LogUtils.d("AVHorizontalLayout", "hide:%s, avScroll:%s, expandScroll:%s", Boolean.valueOf(this.hide), Integer.valueOf(this.avScroll), Integer.valueOf(this.expandScroll));
    }
}
