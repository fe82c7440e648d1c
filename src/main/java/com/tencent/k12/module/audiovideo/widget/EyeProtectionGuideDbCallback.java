/*
 * Shows the eye-protection guide unless the result bundle has return_int equal to 1; a null bundle
 * also shows it. EyeProtectionDismissListener handles the guide's dismissal.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.os.Bundle;

import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.newbieguide.NewbieVideoViewGuide;

class EyeProtectionGuideDbCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
    final ClassroomActivity activity;

    EyeProtectionGuideDbCallback(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Bundle data) {
        if (data == null ||  (data != null && data.getInt("return_int") != 1)){
            NewbieVideoViewGuide.showEyeProtectionGuideView(activity, new EyeProtectionDismissListener(this));
        }
    }
}
