/*
 * Handles the close button: a tap finishes the hosting WebOpenUrlActivity directly and skips its
 * back handling.
 */
package com.tencent.k12.module.webapi;

import android.view.View;

/**
 * CloseClickListener "关闭"按钮的点击监听器
 *
 */
class CloseClickListener implements View.OnClickListener {
    final WebOpenUrlActivity activity;

    CloseClickListener(WebOpenUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
