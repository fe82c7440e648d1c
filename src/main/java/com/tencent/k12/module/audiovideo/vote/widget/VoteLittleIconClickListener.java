/*
 * On click, shows the icon's host vote view by making it VISIBLE; while no host view is set, the
 * click does nothing.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.view.View;

// 小图标的点击事件。点击后显示投票窗口
class VoteLittleIconClickListener implements View.OnClickListener {
    final VoteLittleIconView icon;

    VoteLittleIconClickListener(VoteLittleIconView icon) {
        this.icon = icon;
    }
    @Override
    public void onClick(View v) {
        if (icon.hostVoteView != null) {
            icon.hostVoteView.setVisibility(View.VISIBLE);
        }
    }
}
