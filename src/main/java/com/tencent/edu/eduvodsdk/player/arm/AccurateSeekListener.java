/*
 * Reports how long an accurate seek took and then tells the player's listeners that the seek
 * finished.
 */
package com.tencent.edu.eduvodsdk.player.arm;

import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.edu.eduvodsdk.report.IDataReportListener;
import com.tencent.edu.eduvodsdk.report.VodDataReporter;
import com.tencent.edu.utils.EduLog;

class AccurateSeekListener implements IMediaPlayer.OnSeekCompleteListener {

    AccurateSeekListener(ARMQCloudVodPlayer armqCloudVodPlayer) {
        player = armqCloudVodPlayer;
    }

    final ARMQCloudVodPlayer player;

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        EduLog.d(player.logTag, "accurate seekTo complete");
        // Wall-clock time since the player's seekStartMs, so that field must be set before the
        // seek begins; a seek started at 1000 ms that completes at 1250 ms gives 250.
        long seekTimeCost = (System.currentTimeMillis() - player.seekStartMs);
        IDataReportListener dataReportListener = VodDataReporter.getInstance().getDataReportListener();
        // With no report listener registered, only the report is skipped; the player's listeners
        // are still notified below.
        if (dataReportListener != null) {
            dataReportListener.onSeekCostTime(player.dataSource, seekTimeCost);
        }
        player.playerListeners.onSeekComplete();
    }
}
