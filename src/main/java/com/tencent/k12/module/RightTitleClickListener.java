/*
 * Click handler that opens the local page "explore" through LocalUri, whatever view was clicked.
 */
package com.tencent.k12.module;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;

/**
 * ActionBar 右侧“发现”：打开首页的选课页
 */
class RightTitleClickListener implements View.OnClickListener {
    final AppIndexActivity activity;

    RightTitleClickListener(AppIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LocalUri.openPage("explore");
    }
}
