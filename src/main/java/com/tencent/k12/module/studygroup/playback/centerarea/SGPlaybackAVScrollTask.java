/*
 * Runnable that applies one scroll step to the playback layout. It toggles the left back view,
 * smoothly scrolls both the AV scroll container and the expand view container, then logs its
 * inputs. All three values are fixed at construction, so the task replays the state it was built
 * with whenever it runs.
 */
package com.tencent.k12.module.studygroup.playback.centerarea;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;

class SGPlaybackAVScrollTask implements Runnable {
    final SGPlaybackAVHorizontalLayout layout;
    /**
     * True sends both strips back to x 0 and shows the back view; avScroll and expandScroll are
     * then only logged.
     */
    final boolean hidden;
    /**
     * Target x offset for scrollContainer, used only when hidden is false; the y offset is always
     * 0.
     */
    final int avScroll;
    /**
     * Target x offset for expandViewContainer, used only when hidden is false.
     */
    final int expandScroll;

    SGPlaybackAVScrollTask(SGPlaybackAVHorizontalLayout layout, boolean hidden, int avScroll, int expandScroll) {
        this.layout = layout;
        this.hidden = hidden;
        this.avScroll = avScroll;
        this.expandScroll = expandScroll;
    }

    @Override
    public void run() {
        // When not hidden, the cover becomes INVISIBLE and both strips scroll to the given x
        // offsets. When hidden, the cover becomes VISIBLE and both strips return to x 0.
        if (!hidden) {
            layout.leftBackView.setVisibility(View.INVISIBLE);
            layout.scrollContainer.smoothScrollTo(avScroll, 0);
            layout.expandViewContainer.smoothScrollTo(expandScroll, 0);
            LogUtils.d("SGAVHorizontalLayout", "hide:%s, avScroll:%s, expandScroll:%s",
                    new Object[] {Boolean.valueOf(hidden), Integer.valueOf(avScroll), Integer.valueOf(expandScroll)});
        } else {
            layout.leftBackView.setVisibility(View.VISIBLE);
            layout.scrollContainer.smoothScrollTo(0, 0);
            layout.expandViewContainer.smoothScrollTo(0, 0);
            LogUtils.d("SGAVHorizontalLayout", "hide:%s, avScroll:%s, expandScroll:%s",
                    new Object[] {Boolean.valueOf(hidden), Integer.valueOf(avScroll), Integer.valueOf(expandScroll)});
        }
    }
}
