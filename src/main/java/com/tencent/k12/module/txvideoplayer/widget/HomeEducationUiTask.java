/*
 * Runnable that switches the setting panel to its home education layout, then hides the activity's
 * chat panel.
 */
package com.tencent.k12.module.txvideoplayer.widget;

class HomeEducationUiTask implements Runnable
{
    final TXVideoPlayerLiveActivity activity;

    HomeEducationUiTask(TXVideoPlayerLiveActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        this.activity.videoSettingView.setHomeEducationUI();
        this.activity.hideChatPanel();
    }
}
