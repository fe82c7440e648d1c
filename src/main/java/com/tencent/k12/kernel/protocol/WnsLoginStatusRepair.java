/*
 * Responds to WNS reporting not-logged-in while the app believes it is logged in. It retries
 * autoLogin up to three times and then raises a login-invalid event.
 */
package com.tencent.k12.kernel.protocol;

import com.tencent.edu.webview.util.NetworkUtil;
import com.tencent.k12.common.event.ConfigEventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.mgr.LoginMgr;

/**
 * wns有时候会报未登录状态, 判断登录态为已登陆, 本地已经有登录态uin
 */
public class WnsLoginStatusRepair {
    private final String tag = "WnsLoginStatusRepair";
    /**
     * Attempts left before giving up; reset to 3 after the event fires.
     */
    private int retryCount = 3;
    private static WnsLoginStatusRepair instance;
    private long lastFixTime = 0;

    private WnsLoginStatusRepair() {
    }

    /**
     * Created lazily on first call, without locking.
     */
    public static WnsLoginStatusRepair getInstance() {
        if (instance == null) {
            instance = new WnsLoginStatusRepair();
        }
        return instance;
    }

    public void fixWnsNotLogin() {
        // 5s内修复一次即可
        if (!LoginMgr.getInstance().isLogin() || AccountMgr.getInstance().getCurrentAccountData().getAccountId() == null) {
            LogUtils.i(tag, "no local login status, call logout for response WNS_NOT_LOGIN");
            ConfigEventMgr.getInstance().notifyRegisterClass("login_config", "ev_Login_Invalid");
            return;
        }

        //开始修复时,如果没有网络,不修复
        if (lastFixTime != 0 && System.currentTimeMillis() - lastFixTime <= 5000) {
            LogUtils.k(tag, "last fix in 5s ,ignore");
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(AppRunTime.getInstance().getApplication().getBaseContext())) {
            LogUtils.e(tag, "no network, fixWnsNotLogin fail");
            return;
        }

        lastFixTime = System.currentTimeMillis();
        if (retryCount > 0) {
            retryCount--;
            LoginMgr.getInstance().autoLogin();
            LogUtils.k(tag, "尝试调用自动登陆来fix wns没有登陆态的问题");
        } else {
            LogUtils.k(tag, "3次重试登陆都未生效,跳转登陆页");
            ConfigEventMgr.getInstance().notifyRegisterClass("login_config", "ev_Login_Invalid");
            retryCount = 3;
        }
    }
}
