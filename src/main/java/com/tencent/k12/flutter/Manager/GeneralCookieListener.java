/*
 * Answers a Flutter method call with the general login cookie from K12CookieMgr and ignores the
 * call's parameter; the stored FlutterMethodMgr is not used here.
 */
package com.tencent.k12.flutter.Manager;

import com.tencent.k12.kernel.login2.cookie.K12CookieMgr;
import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

class GeneralCookieListener implements MJFlutter.IMJFlutterMethodListener {

    GeneralCookieListener(FlutterMethodMgr flutterMethodMgr) {
        methodMgr = flutterMethodMgr;
    }

    final FlutterMethodMgr methodMgr;
    @Override
    public void onMJFlutterMethodListener(Object param, MethodChannel.Result result) {
        result.success(K12CookieMgr.getInstance().getGeneralCookie());
    }
}
