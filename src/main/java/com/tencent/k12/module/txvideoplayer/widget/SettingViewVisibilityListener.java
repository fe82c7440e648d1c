/*
 * Mirrors the setting panel's visibility onto the chat view, and sets isVoteOpened to true each
 * time the panel hides.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.module.txvideoplayer.settingpanel.VideoSettingView;

class SettingViewVisibilityListener implements VideoSettingView.OnViewShowOrHideListener
{
    final TXVideoPlayerLiveActivity activity;

    SettingViewVisibilityListener(TXVideoPlayerLiveActivity activity)
    {
        this.activity = activity;
    }

    public void show(boolean isShow)
    {
        if (!isShow) {
            this.activity.isVoteOpened = true;
        }
        this.activity.showChatView(isShow);
    }
}
