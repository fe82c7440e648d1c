/*
 * Fetches the app configuration through the PB message helper. onInitialize makes one attempt and
 * signals completion without waiting. If a mobile WNS login is still pending, or a logged-in
 * account has no id yet, fetchAppConfig schedules itself again through delayFetchAppConfig and
 * returns. The response is handed to AppConfigFetchCallback.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.StartupInitial.StartupInitialBase;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.kernel.login2.phone.PhoneLogin;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.push.tinypush.TinyChannelMgr;
import com.tencent.pbappconfig.PbAppConfig;

public class StartupInitFetchAppConfig extends StartupInitialBase {
    private final String logTag = "AppConfig";
    /**
     * Compared with <=, so counts 0 through 6 each allow one retry: at most 7 delayed attempts, or
     * 14 seconds of 2000 ms waits.
     */
    private static final int maxRetryCount = 6;
    /**
     * Never reset, so the limit covers the object's whole lifetime, not a single fetch.
     */
    int retryCount; // 当前重试次数

    @Override
    protected void onInitialize(Context context) {
        fetchAppConfig();
        // Runs right after the first attempt, so startup waits neither for retries nor for the
        // response.
        notifyEndEvent();
    }

    final void fetchAppConfig() {
        if (KernelUtil.isMobileLogin() && !PhoneLogin.isAuthSuccess()) {
            LogUtils.i(logTag, "during mobile wns login");
            delayFetchAppConfig();
            return;
        }

        // A logged-in user with an empty account id means the account data is not ready, so the
        // request is deferred.
        if (K12LoginMgr.getInstance().isLogin() && TextUtils.isEmpty(AccountMgr.getInstance().getCurrentAccountData().getAccountId())) {
            LogUtils.i(logTag, "login status but account id not ready");
            delayFetchAppConfig();
            return;
        }

        if (!TinyChannelMgr.getInstance().isConnected()) {
            LogUtils.i(logTag, "tiny channel is not connect");
            delayFetchAppConfig();
        }

        LogUtils.i(logTag, "begin fetchAppConfig");

        PbAppConfig.AppConfigReq appConfigReq = new PbAppConfig.AppConfigReq();
        PBMsgHelper<PbAppConfig.AppConfigRsp> pbMsgHelper = new PBMsgHelper<>();
        // Sent with the MsgType_WithoutAuth type, and the callback keeps a reference to this
        // instance.
        pbMsgHelper.getPBData(PBMsgHelper.MsgType.MsgType_WithoutAuth, "AppConfig", appConfigReq, new AppConfigFetchCallback(this));
    }

    class AppConfigFetchTask implements Runnable {
        public void run() {
            fetchAppConfig();
        }
    }

    private void delayFetchAppConfig() {
        if (retryCount <= maxRetryCount) {
            // Posted to the UI thread, so every retried fetch runs there.
            ThreadMgr.postToUIThread(new AppConfigFetchTask(), 2000);
            retryCount++;
            LogUtils.i(logTag, "delay fetchAppConfig mCurrRetryTime : " + retryCount);
        } else {
            LogUtils.i(logTag, "max retry time, return");
        }
    }
}
