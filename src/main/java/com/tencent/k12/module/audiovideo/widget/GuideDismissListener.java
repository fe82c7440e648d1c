/*
 * Runs when the live gesture guide closes. It always refreshes the activity's guide state. Only if
 * the message session exists does it also show the chat guide, re-hide the system UI and persist
 * live_guide as 1.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.DialogInterface;

import com.tencent.k12.kernel.UserDB;

class GuideDismissListener implements DialogInterface.OnDismissListener {

    final GuideCheckCallback guideCheck;

    GuideDismissListener(GuideCheckCallback guideCheck) {
        this.guideCheck = guideCheck;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        guideCheck.activity.checkRefreshGuide();
        // Without a message session nothing here records that the guide was seen.
        if (guideCheck.activity.msgSession == null) {
            return;
        }
        guideCheck.activity.msgSession.showChatViewGuide(true);
        guideCheck.activity.hideSystemUI(guideCheck.activity.getWindow().getDecorView());
        UserDB.writeValueAsync(null, "live_guide", "1");
    }
}
