/*
 * Toggles the personal-center panel. Each click passes the opposite of activity.myHomeShown to
 * setMyHomeVisible.
 */
package com.tencent.k12.module;

import android.view.View;

/**
 * ActionBar 左侧按钮：展开或收起个人中心
 */
class LeftBackClickListener implements View.OnClickListener {
    final AppIndexActivity activity;

    LeftBackClickListener(AppIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setMyHomeVisible(!activity.myHomeShown);
    }
}
