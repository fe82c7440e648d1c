/*
 * Polls network quality while the presenter is in the living state. Each run reads a level from
 * NetWorkStatusMgr and passes it to the presenter's top bar update. It then reposts itself on the
 * UI thread after 4000 ms, and stops once the status is no longer living.
 */
package com.tencent.k12.module.audiovideo.network;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;

class LossReportTask implements Runnable {

    final VideoTopBarPresenter presenter;

    LossReportTask(VideoTopBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.livingStatus.equals(VideoTopBarPresenter.LivingStatus.STATUS_LIVING)) {
            int avQuality = NetWorkStatusMgr.getAvQuality();

            LogUtils.i("VideoTopBarPresenter", "send_loss_rate: " + avQuality);
            presenter.updateNetWorkStatus(avQuality);
            ThreadMgr.postToUIThread(this, 4000);
        }
    }
}
