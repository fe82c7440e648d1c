/*
 * Listener for the live introduce screen. It clears the activity's backAllowed flag on both
 * dismiss and back.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.module.audiovideo.introduce.LiveIntroduceMgr;

class IntroduceBackListener implements LiveIntroduceMgr.onBackListener {
    final ClassroomActivity activity;

    IntroduceBackListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.backAllowed = false;
    }

    @Override
    public void onBack() {
        // The flag is cleared before onBackPressed, so that call already sees backAllowed as
        // false.
        this.activity.backAllowed = false;
        this.activity.onBackPressed();
    }
}
