/*
 * When the send-flower guide is dismissed, it posts the follow-up task to the UI thread after 500
 * ms. It also writes 1 asynchronously under the send-flower guide key.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.DialogInterface;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.UserDB;

class SendFlowerGuideDismissListener implements DialogInterface.OnDismissListener{
    private final SendFlowerGuideDbCallback parent;

    SendFlowerGuideDismissListener(SendFlowerGuideDbCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ThreadMgr.postToUIThread(new SendFlowerGuideDismissTask(this), 500);

        UserDB.writeValueAsync(null, "guide_first_send_flower", "1");
    }
}
