/*
 * When the refresh guide is dismissed, it posts the follow-up task to the UI thread after 500 ms.
 * It also writes 1 asynchronously under the refresh guide key.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.DialogInterface;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.UserDB;

class RefreshGuideDismissListener implements DialogInterface.OnDismissListener {
    final RefreshGuideDbCallback parent;

    RefreshGuideDismissListener(RefreshGuideDbCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ThreadMgr.postToUIThread(new RefreshGuideDismissTask(this), 500);
        UserDB.writeValueAsync(null, "guide_first_refresh_live", "1");
    }
}
