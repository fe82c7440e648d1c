/*
 * Reports study duration and a play-back exposure event carrying the seconds since lastPauseTime.
 * It then resets that time and schedules the activity's autoRefreshRunnable 120 seconds later.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.kernel.report.TXPlayerActivityReportHelper;
import com.tencent.k12.module.txvideoplayer.player.ARMPlayerHelper;

class PlayTimeReportTask implements Runnable
{
    final TXVideoPlayerLiveActivity activity;

    PlayTimeReportTask(TXVideoPlayerLiveActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        // With no lesson there is nothing to report, and nothing is scheduled.
        if (this.activity.lessonInfo == null) {
            return;
        }
        this.activity.reportStudyDuration();
        int type = ARMPlayerHelper.getCurrentVodPlayer().getValue();

        // Elapsed milliseconds are divided by 1000 and truncated, so 125900 ms gives 125 seconds.
        long duration = (System.currentTimeMillis() - this.activity.lastPauseTime) / 1000L;
        TXPlayerActivityReportHelper.k12Builder().setModuleName("play-back").setCourseId(this.activity.lessonInfo.uint32_course_id.get()).setAction(Report.Action.EXPOSURE)
                .setTarget("all").setDuration(duration).setVODPlayer(type).submit("video_activity");
        // The reset makes the next report count only the time after this one.
        this.activity.lastPauseTime = System.currentTimeMillis();
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(this.activity.autoRefreshRunnable, 120000L);
    }
}
