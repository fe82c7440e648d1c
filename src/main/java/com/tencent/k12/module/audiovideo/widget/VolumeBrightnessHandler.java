/*
 * Hides the main video's volume and brightness overlay on any message it receives, ignoring the
 * message's what and contents. The no-argument Handler constructor binds it to the looper of the
 * thread that creates it.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.os.Handler;
import android.os.Message;

class VolumeBrightnessHandler extends Handler {

    final ClassroomActivity activity;

    VolumeBrightnessHandler(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.mainVideoController.hideVolumeBrightnessLayout();
    }

}
