/*
 * Re-hides the system bars on the classroom activity's window each time it is executed. It suits
 * callers that take a generic IExec callback, such as GuideCheckCallback.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.utils.CommonInterface;

class HideSystemUiExec implements CommonInterface.IExec {

    final ClassroomActivity activity;

    HideSystemUiExec(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void exec() {
        activity.hideSystemUI(activity.getWindow().getDecorView());
    }
}
