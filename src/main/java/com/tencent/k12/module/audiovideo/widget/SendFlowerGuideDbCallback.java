/*
 * Passes the activity's course mode to the guide, then shows the send-flower guide unless the
 * result bundle has return_int equal to 1. A null bundle also shows it.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.os.Bundle;

import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.newbieguide.NewbieVideoViewGuide;

class SendFlowerGuideDbCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
    private final ClassroomActivity activity;

    SendFlowerGuideDbCallback(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Bundle data) {
        if (data == null ||  (data != null && data.getInt("return_int") != 1)){
            NewbieVideoViewGuide.setCourseMode(activity.courseMode);
            NewbieVideoViewGuide.showSendFlowerGuidView(activity, new SendFlowerGuideDismissListener(this));
        }
    }
}
