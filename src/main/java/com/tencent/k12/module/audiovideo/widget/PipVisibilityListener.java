/*
 * Forwards the setting panel's show or hide callback to the activity's picture-in-picture
 * visibility, logging the flag first.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.settingpanel.VideoSettingView;

class PipVisibilityListener implements VideoSettingView.OnViewShowOrHideListener {
    final ClassroomActivity activity;

    PipVisibilityListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show(boolean visible) {
        LogUtils.i("ClassroomActivity", "setShowPipListener show %s", visible);
        // The flag is passed on unchanged, so true shows the picture-in-picture view and false
        // hides it.
        this.activity.setPIPVisibility(visible);
    }
}
