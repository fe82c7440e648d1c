/*
 * Handles the result of an asynchronous user-database query for the splash screen and decides
 * where the app goes next. A "return_string" of "1" opens the home page, or the pending URL after
 * first offering it to the push controller. A missing, empty or other value opens the guide page,
 * passing the pending URL URL-encoded as pre_path when there is one. Each path then schedules the
 * activity's delayed finish, except when the push controller accepts the URL; in that case its
 * finish callback schedules it instead.
 */
package com.tencent.k12.module.splash;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.HomePageActivity;
import com.tencent.k12.module.push.pushcontroller.XGPushController;

import java.net.URLEncoder;

class SplashDbResultCallback implements UserDB.AsyncRunDBTask.IDBResultCallback
{
    final SplashOperationActivity activity;

    SplashDbResultCallback(SplashOperationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCallback(Bundle data)
    {
        if (data == null || TextUtils.isEmpty(data.getString("return_string")))
        {
            // 没有查询结果时跳到引导页
            if (TextUtils.isEmpty(activity.pendingUrl))
            {
                LocalUri.openPage("guide");
            }
            else
            {
                LocalUri.openPage("guide?pre_path=%s", URLEncoder.encode(activity.pendingUrl));
            }
            activity.finishSplashDelayed();
            return;
        }
        // 否则跳到主页面
        else if (data.getString("return_string").equals("1"))
        {
            if (TextUtils.isEmpty(activity.pendingUrl))
            {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                Intent intent = new Intent(activity, HomePageActivity.class);
                activity.startActivity(intent);
            }
            else
            {
                PushConsumeCallback consumeCallback = new PushConsumeCallback(SplashDbResultCallback.this);
                // If consumePushUri returns false, the URL is opened directly. If it returns true,
                // the early return leaves the finish to PushConsumeCallback.
                if (!XGPushController.consumePushUri(activity, activity.pendingUrl, consumeCallback))
                {
                    LocalUri.openPage(activity.pendingUrl);
                }
                else
                {
                    return;
                }
            }
        }
        else
        {
            if (TextUtils.isEmpty(activity.pendingUrl))
            {
                LocalUri.openPage("guide");
            }
            else
            {
                LocalUri.openPage("guide?pre_path=%s", URLEncoder.encode(activity.pendingUrl));
            }
        }
        activity.finishSplashDelayed();
    }
}
