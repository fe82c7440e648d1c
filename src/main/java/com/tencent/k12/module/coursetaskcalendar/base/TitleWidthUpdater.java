/*
 * Caps the wrapper's title width at what the parent view's width leaves after fixed dp allowances
 * for the other elements in the row.
 */
package com.tencent.k12.module.coursetaskcalendar.base;

import com.tencent.k12.common.utils.Utils;

class TitleWidthUpdater implements Runnable {
    final TaskDownloadItemWrapper wrapper;

    TitleWidthUpdater(TaskDownloadItemWrapper taskDownloadItemWrapper) {
        wrapper = taskDownloadItemWrapper;
    }

    @Override
    public void run() {
        // getWidth is 0 until the parent has been laid out.
        int width = wrapper.parentView.getWidth();
        int downloaderWidth = Utils.dp2px(42.0f);
        int spacerWidth = Utils.dp2px(8.0f);
        int statusWidth = Utils.dp2px(40.0f);
        int dateWidth = Utils.dp2px(48.0f);
        // Allowances total 42+8+40+48 = 138dp, so at 3x density a 1080px parent leaves 1080 - 414
        // = 666px.
        wrapper.titleView.setMaxWidth(width - statusWidth - downloaderWidth - spacerWidth - dateWidth);
    }
}
