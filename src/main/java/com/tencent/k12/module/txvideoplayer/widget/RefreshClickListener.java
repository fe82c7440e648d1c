/*
 * On a refresh click, starts the function bar's refresh animation, reloads the lesson through the
 * activity and reports the click as play_click_refresh.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

import com.tencent.k12.kernel.report.Report;

class RefreshClickListener implements View.OnClickListener
{
    final TXVideoPlayerLiveActivity activity;

    RefreshClickListener(TXVideoPlayerLiveActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        this.activity.videoFunctionBarView.startRefreshAnimation();
        this.activity.refreshLesson();
        Report.reportClick("play_click_refresh");
    }
}
