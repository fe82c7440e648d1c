/*
 * When the eye-protection guide is dismissed, it posts its follow-up task to the UI thread after
 * 500 ms. It also writes 1 asynchronously under the eye-protection guide key.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.DialogInterface;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.UserDB;

class EyeProtectionDismissListener implements DialogInterface.OnDismissListener {
    final EyeProtectionGuideDbCallback parent;

    EyeProtectionDismissListener(EyeProtectionGuideDbCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ThreadMgr.postToUIThread(new EyeProtectionDismissTask(this), 500);

        UserDB.writeValueAsync(null, "guide_first_eye_protect_live", "1");
    }
}
