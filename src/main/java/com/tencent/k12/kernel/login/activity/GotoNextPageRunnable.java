/*
 * Chooses where the app goes after the splash screen. When a splash bitmap is loaded, it jumps
 * straight on if the home page already exists, or else opens the splash operation page with any
 * pending push URI. Without a bitmap, a logged-in user gets a telephone check and anyone else is
 * sent to LoginActivity. Every branch except the telephone check finishes the splash activity.
 */
package com.tencent.k12.kernel.login.activity;

import android.content.Intent;
import android.net.Uri;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.module.HomePageActivity;
import com.tencent.k12.module.splash.SplashMgr;

class GotoNextPageRunnable implements Runnable {
    final SplashActivity activity;

    GotoNextPageRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SplashMgr.getInstance().getSplashBitmap() != null) {
            if (HomePageActivity.isCreated()) {
                activity.jumpToNextPage();
            } else {
                activity.handleIntentUri();

                String splashUri = "splashoperation?pendingUrl=";
                // With no push URI the page gets an empty pendingUrl; otherwise the URI is
                // percent-encoded so its own ? and & characters do not split the outer query
                // string.
                if (null == activity.pushUri) {
                    splashUri = splashUri + "";
                } else {
                    splashUri = splashUri + Uri.encode(activity.pushUri.toString());
                }

                LocalUri.openPage(splashUri);
            }

            LogUtils.d("SplashActivity", "SplashMgr.getInstance().getSplashBitmap() != null, finishSelf");
            activity.finishSelf2();
            return;
        }
        if (K12LoginMgr.getInstance().isLogin()) {
            LogUtils.d("SplashActivity", "gotoNextPage, checkUser");
            activity.checkUserTelephoneOnSplash();
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("fromstart", "start");
            activity.startActivity(intent);
            LogUtils.d("SplashActivity", "gotoNextPage, go to LoginActivity by Intent,  finishSelf");
            activity.finishSelf2();
        }
    }
}
