/*
 * Shows network quality on the video top bar while a class is live. updateLivingStatus starts the
 * LossReportTask loop when the status becomes living. That task feeds levels back through
 * updateNetWorkStatus, which hides the bar for good quality and shows it for fair or poor.
 * onDestroy moves the status away from living, removes the pending task and cancels
 * NetWorkStatusMgr's scheduled sample.
 */
package com.tencent.k12.module.audiovideo.network;

import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.widget.VideoFunctionWindow.AVVideoTopBar;

public class VideoTopBarPresenter {
    private final String TAG = "VideoTopBarPresenter";
    private AVVideoTopBar topBar;
    /**
     * Starts empty, so the first call with any status counts as a change. LossReportTask reads
     * this field on each run to decide whether to repost itself.
     */
    String livingStatus = "";

    public final class LivingStatus {
        public static final String STATUS_PREPARATION = "is_preparation";
        public static final String STATUS_LIVING = "is_living";
        public static final String STATUS_PAUSING = "is_pausing";
    }


    public VideoTopBarPresenter(View view) {
        initViews(view);
    }

    public void updateLivingStatus(String livingStatus) {
        LogUtils.i(TAG, "updateLivingStatus");
        // A repeated call with the same status is ignored, so the monitor is not posted a second
        // time while already living.
        if (!this.livingStatus.equals(livingStatus)) {
            this.livingStatus = livingStatus;
            // Only the living status has an action here. Leaving living stops the loop indirectly,
            // because LossReportTask checks livingStatus before it reposts.
            switch (livingStatus) {
                case LivingStatus.STATUS_LIVING:
                    startNetWorkMonitor();
                    break;
            }
        }
    }

    /**
     * @param lossState 0,1,2
     */
    void updateNetWorkStatus(int lossState) {
        if (topBar == null) {
            return;
        }
        if (lossState < 0) {
            return;
        }
        if (!livingStatus.equals(LivingStatus.STATUS_LIVING)) {
            return;
        }

        LogUtils.k(TAG, "loss_state: " + lossState);
        // The bar is made visible first and hidden again for level 0. Good quality therefore
        // leaves it gone, while fair and poor keep it shown. A level above 2 only makes it visible
        // and does not change its status.
        topBar.setVisibility(View.VISIBLE);
        if (lossState == 0) {
            topBar.setVisibility(View.GONE);
            topBar.setNetWorkStatus(NetWorkStatusMgr.NETWORK_GOOD);
        } else if (lossState == 1) {
            topBar.setNetWorkStatus(NetWorkStatusMgr.NETWORK_FAIR);
        } else if (lossState == 2) {
            topBar.setNetWorkStatus(NetWorkStatusMgr.NETWORK_POOR);
        }
    }

    public void startNetWorkMonitor() {
        LogUtils.i(TAG, "startNetWorkMonitor");
        if (monitorTask != null) {
            ThreadMgr.postToUIThread(monitorTask);
        }
    }


    public void onDestroy() {
        // Changing the status first makes any already-queued LossReportTask return without
        // reposting.
        updateLivingStatus(LivingStatus.STATUS_PREPARATION);
        if (monitorTask != null) {
            ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(monitorTask);
        }
        NetWorkStatusMgr.onDestroy();
    }

    /**
     * Field initializers run before the constructor body, so this is set before updateLivingStatus
     * can be called.
     */
    private Runnable monitorTask = new LossReportTask(this);

    private void initViews(View view) {
        topBar = (AVVideoTopBar) view.findViewById(R.id.video_top_bar);
    }


}
