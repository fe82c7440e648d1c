/*
 * Picks the page that follows login from an asynchronous database result. A return_string of "1"
 * sends the activity back to its previous page. A null bundle, or any other value, opens the guide
 * page with the URL-encoded loginPrePath as pre_path.
 */
package com.tencent.k12.kernel.login.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;

import java.net.URLEncoder;

class GuideDbCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
    final LoginActivity activity;

    GuideDbCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Bundle data) {
        String value = null;
        // An empty loginPrePath is set to the homepage entry first, so the guide never receives an
        // empty pre_path.
        if (data == null) {
            if (TextUtils.isEmpty(activity.loginPrePath)) {
                activity.loginPrePath = "homepage?pre_path=login";
            }
            LocalUri.openPage("guide?pre_path=%s", URLEncoder.encode(activity.loginPrePath));
            return;
        }
        value = data.getString("return_string");
        LogUtils.d("loginActivity", "has_show_guide value is %s", value);
        if (!TextUtils.isEmpty(value) && value.equals("1")) {
            if (value.equals("1")) {
                activity.openPrePage();
            }
        } else {
            // Any value other than "1" lands here, for example "0", null or "", and gets the same
            // default as the null-bundle branch.
            if (TextUtils.isEmpty(activity.loginPrePath)) {
                activity.loginPrePath = "homepage?pre_path=login";
            }
            LocalUri.openPage("guide?pre_path=%s", URLEncoder.encode(activity.loginPrePath));
        }
    }
}
