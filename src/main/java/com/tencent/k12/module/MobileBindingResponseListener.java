/*
 * Handles the answer to the phone binding status request made for the home page. A false result
 * opens the phone binding web page, but only while the home page is the foreground activity. A
 * true result and a failed request both show the same toast recommending phone login.
 */
package com.tencent.k12.module;

import android.app.Activity;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.mobile.helper.MobileBindingStatusRequester;

import java.net.URLEncoder;

class MobileBindingResponseListener implements MobileBindingStatusRequester.OnResponseListener
{
    final HomePageActivity activity;


    MobileBindingResponseListener(HomePageActivity activityToRun) {
        activity = activityToRun;
    }


    @Override
    public void onSuccess(boolean result, String data) {
        if (!result) {
            Activity curActivity = AppRunTime.getInstance().getCurrentActivity();
            if (!(curActivity instanceof HomePageActivity)) {
                LogUtils.d("HomePageActivity", "Current Activity is not HomepageActivity, do not jump to bind telephone");
                return;
            }

            // The target URL is URL-encoded before it becomes the url parameter of the bindwebview
            // route, so its own ?, & and # stay inside that value.
            String url = "https://learning.example/login.html?overlay=1&_keyboardListen=0&canBack=1#/verify_phone/action/bind";

            // 跳转绑定手机号页面
            LocalUri.openPage("bindwebview?url=%s", URLEncoder.encode(url));
        } else {
            // 已绑定手机号
            MiscUtils.showToast("为便于查找课程，强烈建议你使用手机号登录学习助手");
        }
    }


    @Override
    public void onError(String data) {
        MiscUtils.showToast("为便于查找课程，强烈建议你使用手机号登录学习助手");
    }
}
