package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;

/**
 * Tells the user that the class now plays over the mobile network.
 */
class ClassroomPreviewTask implements Runnable {
    final ClassroomActivity activity;

    ClassroomPreviewTask(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MiscUtils.showShortToast(R.string.fullscreen_playusing23G);
    }
}
