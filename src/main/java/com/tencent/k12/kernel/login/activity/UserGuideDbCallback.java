/*
 * Handles the async user database read that decides where the splash screen goes. A return_string
 * of "1" leads to the home page or to the pending push URI; any other value, an empty value or a
 * null bundle opens the guide page. The splash activity is then finished, except when the push
 * controller accepts the push URI, in which case PushConsumeFinishCallback finishes it later.
 */
package com.tencent.k12.kernel.login.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.push.pushcontroller.XGPushController;

class UserGuideDbCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {

    final SplashActivity activity;

    UserGuideDbCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onCallback(Bundle params) {
        if (params != null && !TextUtils.isEmpty(params.getString("return_string"))) {
            if (!params.getString("return_string").equals("1")) {
                LocalUri.openPage("guide");
            } else if (params.getString("return_string").equals("1")) {
                if (null == this.activity.pushUri) {
                    LocalUri.openPage("homepage");
                } else {
                    PushConsumeFinishCallback c = new PushConsumeFinishCallback(this);
                    // If the push controller takes the URI, return without finishing; otherwise
                    // the URI is opened as a local page.
                    if (XGPushController.consumePushUri(this.activity, this.activity.pushUri.toString(), c)) {
                        return;
                    }
                    LocalUri.openPage(this.activity.pushUri.toString());
                }
            }
        } else {
            LocalUri.openPage("guide");
        }
        LogUtils.d("SplashActivity", "UserDB.readUserValueAsync has_show_guide, finishSelf");
        this.activity.finishSelf2();
    }
}
