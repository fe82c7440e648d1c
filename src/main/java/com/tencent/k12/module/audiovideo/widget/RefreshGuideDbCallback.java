/*
 * Shows the refresh guide unless the result bundle has return_int equal to 1, and also when the
 * bundle is null. RefreshGuideDismissListener handles the guide's dismissal.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.os.Bundle;

import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.newbieguide.NewbieVideoViewGuide;

class RefreshGuideDbCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
    final ClassroomActivity activity;

    RefreshGuideDbCallback(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Bundle data) {
        if (data == null ||  (data != null && data.getInt("return_int") != 1)){
            NewbieVideoViewGuide.showRefreshGuideView(activity, new RefreshGuideDismissListener(this));
        }
    }
}
