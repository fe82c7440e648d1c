/*
 * Handles a tap on one downloading row. It toggles that row's task between started and paused,
 * after checking the network and a click throttle, and then redraws the row from the wrapper's new
 * state.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.downloading;

import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.TimeCountUtil;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.download.DownloadWrapper;

class DownloadingItemClickListener implements View.OnClickListener {
    final DownloadingItemView itemView;

    DownloadingItemClickListener(DownloadingItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {

        // 点击暂停或开始，如果此时网络不可用，则提示并标记为自动暂停
        if (!MiscUtils.isNetworkAvailable(AppRunTime.getInstance().getApplication())) {
            MiscUtils.showShortToast(R.string.download_net_broken);
            // With no network, the task is flagged as auto-paused instead of being started or
            // paused.
            itemView.task.setAutoPause(true);
            return;
        }

        // The throttle key is a fixed string, so the 500 ms gap applies across all rows together,
        // not per row.
        if (!TimeCountUtil.isElapsedTimeLargeThanGiveTime("DownloadingItemView", 500)) {
            MiscUtils.showToast("不要点击过快哟~~");
            return;
        }

        // resumable is set by the row's show*State methods: true for paused or failed tasks, false
        // for waiting or downloading ones.
        if (itemView.resumable) {
            DownloadWrapper.getInstance().startTask(itemView.task, false);
        } else {
            DownloadWrapper.getInstance().pauseTask(itemView.task);
        }
        // The row is redrawn straight away rather than waiting for the state-change callback.
        itemView.setState(DownloadWrapper.getInstance().getTaskState(itemView.task));
    }
}
