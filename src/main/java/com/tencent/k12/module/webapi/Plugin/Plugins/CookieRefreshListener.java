/*
 * Runs once the cookie manager finishes a refresh. It pushes the user id and the fresh web cookie
 * into EduWebView, updates the open page's web view and cookies, then tells the page it succeeded
 * with {"retcode":"0"}.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import android.app.Activity;
import android.util.Log;

import com.tencent.edu.webview.EduWebView;
import com.tencent.k12.kernel.login2.cookie.K12CookieMgr;
import com.tencent.k12.module.webapi.CourseWebView;
import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase;
import com.tencent.k12.module.webapi.WebOpenUrlActivity;

import org.json.JSONException;
import org.json.JSONObject;

class CookieRefreshListener implements K12CookieMgr.RefreshListener {
    final NativeMethodInvokeHelper.RefreshSkeyHandler helper;
    /**
     * Account id written into EduWebView and into the page's web view once the refresh completes.
     */
    final String uin;
    final WebOpenUrlActivity webActivity;
    final Activity activity;
    final IReactAndWebPluginBase.CallBack callBack;

    CookieRefreshListener(NativeMethodInvokeHelper.RefreshSkeyHandler helper, String uin, WebOpenUrlActivity webActivity, Activity activity, IReactAndWebPluginBase.CallBack callBack) {
        this.helper = helper;
        this.uin = uin;
        this.webActivity = webActivity;
        this.activity = activity;
        this.callBack = callBack;
    }

    @Override
    public void onDone() {
        // 使用新的cookie来初始化EduWebView
        EduWebView.setUserInfo(uin, K12CookieMgr.getInstance().getEduWebCookie());

        // The uin is set and cookies planted only while the activity has a web view; webActivity
        // itself must be non-null or this line throws.
        if (webActivity.getWebView() != null) {
            Log.i("updateCheck", "RefreshSkey WXLogin");
            webActivity.getWebView().setUin(uin);
            webActivity.getWebView();
            CourseWebView.plantCookie(activity);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // With a null callBack nothing is sent to the page, but the cookie and web view
            // updates above have already happened.
            if (callBack != null) {
                jsonObject.put("retcode", "0");
                callBack.onResult(jsonObject.toString());
            }
        } catch (JSONException e) {
            // do nothing.
        }
    }
}
