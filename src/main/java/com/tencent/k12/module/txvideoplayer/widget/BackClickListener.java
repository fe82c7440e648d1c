/*
 * Finishes the player activity on a back click, then reports the click with the lesson's course
 * and term ids. Each id is 0 when no lesson is loaded, and the last value is always 0.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class BackClickListener implements View.OnClickListener
{
    final TXVideoPlayerLiveActivity activity;

    BackClickListener(TXVideoPlayerLiveActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        this.activity.finish();
        LiveVodViewReport.PlayerIndex.returnBackClick(this.activity.lessonInfo == null ? 0L : this.activity.lessonInfo.uint32_course_id.get(), this.activity.lessonInfo != null ? this.activity.lessonInfo.uint32_term_id.get() : 0L, 0L);
    }
}
