/*
 * Handles a tap on the start-all/pause-all button. After a 500 ms click throttle, it pauses
 * everything if any task is waiting or downloading and otherwise starts all tasks.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.downloading;

import android.view.View;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.TimeCountUtil;

class StartOrPauseAllClickListener implements View.OnClickListener {
    final DownloadingView view;

    StartOrPauseAllClickListener(DownloadingView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // This throttle key differs from the rows' key, so the button and the rows are
        // rate-limited separately.
        if (!TimeCountUtil.isElapsedTimeLargeThanGiveTime("DownloadingView", 500)) {
            MiscUtils.showToast("不要点击过快哟~~");
            return;
        }
        if (view.isAnyDownloading()) {
            view.pauseAllTasks();
        } else {
            view.startAllTasks();
        }
    }
}
