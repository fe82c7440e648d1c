/*
 * Phone-number login over WNS, carried out as a chain of callbacks. phoneLogin sends the number
 * through MobileLoginRequester, and WnsResponseListener then calls oAuthPasswordForWNS with the
 * returned tiny id and a2 key. oAuthPasswordForWNS arms a 6-second timeout and asks
 * WnsClientWrapper for password auth; oAuth2Login sends the WNS login for an account. Each retry
 * method re-issues its step while its counter allows and returns false once the budget is spent,
 * so the caller can report failure. Two static flags record auth and login success for
 * PhoneLogin's checks.
 */
package com.tencent.k12.kernel.login2.phone;

import android.os.Handler;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginRequester;
import com.tencent.k12.kernel.login.mobile.helper.MobileUserInfoRequester;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.kernel.protocol.WnsClientWrapper;
import com.tencent.k12.kernel.report.Report;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneWnsLogin implements PhoneLogin {
    /**
     * 请求超时时间，6s
     */
    public static final int TIMEOUT_MS = 6000;

    /**
     * 最大重试次数
     */
    public static final int MAX_RETRY_COUNT = 3;

    private static final String LOG_TAG = "K12ChannelPhoneWnsLogin";
    private static final String AUTO_LOGIN = "auto_login";

    /**
     * Static, so one result is shared by every instance and read by PhoneLogin.isAuthSuccess; it
     * is cleared at the start of each auth attempt.
     */
    private static boolean wnsAuthSuccess = false;
    /**
     * Cleared at the start of each oAuth2Login and set through setWnsLoginSuccess.
     */
    private static boolean wnsLoginSuccess = false;
    /**
     * Per-instance retry counters. No counter is reset in this class, so one instance retries each
     * step at most four times over its lifetime.
     */
    private int loginRetryTimes = 0;
    private int authRetryTimes = 0;
    private int userInfoRetryTimes = 0;
    /**
     * Holds the pending auth timeout; it is recreated for each auth attempt and cleared by
     * cancelTimeout.
     */
    private Handler handler;
    private MobileLoginRequester loginRequester;
    private MobileUserInfoRequester userInfoRequester;

    public PhoneWnsLogin() {
    }

    public static boolean isWnsAuthSuccess() {
        return wnsAuthSuccess;
    }

    public static void setWnsAuthSuccess(boolean wnsAuthSuccess) {
        PhoneWnsLogin.wnsAuthSuccess = wnsAuthSuccess;
    }

    public static boolean isWnsLoginSuccess() {
        return wnsLoginSuccess;
    }

    public static void setWnsLoginSuccess(boolean wnsLoginSuccess) {
        PhoneWnsLogin.wnsLoginSuccess = wnsLoginSuccess;
    }

    @Override
    public void phoneLogin(String number, String a2, String code, int authType, K12LoginMgr.PhoneLoginListener phoneLoginListener, MobileLoginManager.OnLoginListener listener) {
        // The requester is created on first use and reused by later calls on this instance.
        if (loginRequester == null) {
            loginRequester = new MobileLoginRequester();
        }
        loginRequester.request(number, a2, code, authType, new WnsResponseListener(this, phoneLoginListener, number, authType, listener));
    }

    /**
     * One timeout runnable per instance, posted again for each auth attempt.
     */
    private Runnable timeoutTask = new AuthTimeoutTask(this);

    public void oAuthPasswordForWNS(long tinyId, String phone, String a2, int originUidType, int sourceType, boolean needSetPwd, int authType, MobileLoginManager.OnLoginListener listener) {
        // Clearing the flag first keeps a previous attempt's success from showing while this
        // attempt is pending.
        setWnsAuthSuccess(false);
        String requestStr = buildAuthParams(tinyId, a2, originUidType, sourceType, authType);
        // Cancelling first drops the timeout of an earlier attempt, so a retry restarts the
        // 6-second window instead of adding a second timer.
        cancelTimeout();
        // new Handler() binds to the calling thread's Looper, so this call must run on a thread
        // that has one.
        handler = new Handler();
        handler.postDelayed(timeoutTask, TIMEOUT_MS);
        LogUtils.i(LOG_TAG, "oAuthPasswordForWNS begin");
        // OAuthPasswordCallback receives every argument of this call, so it can retry the auth or
        // move on to the next step.
        WnsClientWrapper.getInstance().oAuthPassword(requestStr, new OAuthPasswordCallback(this, sourceType, phone, originUidType, tinyId, a2, needSetPwd, listener, authType), 9);
    }

    /**
     * Clears the WNS login flag before the request, so a previous attempt's result does not carry
     * over.
     */
    final void oAuth2Login(String account, int loginType, boolean needSetPwd, MobileLoginManager.OnLoginListener listener) {
        setWnsLoginSuccess(false);
        LogUtils.i(LOG_TAG, "oAuthLoginForWNS begin");
        // The account string is passed as both of the first two arguments.
        WnsClientWrapper.getInstance().oAuthLogin(account, account, false, true, 1, new OAuthLoginCallback(this, loginType, listener, needSetPwd, account), 9);
    }

    final boolean retryAuthPassword(long tinyId, String phone, String a2, int originUidType, int sourceUidType, boolean needSetPwd, int authType, MobileLoginManager.OnLoginListener listener) {
        // The check runs before the increment, so counts 0 through 3 lead to a retry and the fifth
        // call returns false. With MAX_RETRY_COUNT at 3, the step is therefore retried four times.
        if (authRetryTimes <= MAX_RETRY_COUNT) {
            authRetryTimes++;
            LogUtils.i(LOG_TAG, "retry AuthPasswordForWNS mAuthRetryTime=" + authRetryTimes);
            oAuthPasswordForWNS(tinyId, phone, a2, originUidType, sourceUidType, needSetPwd, authType, listener);
            return true;
        } else {
            LogUtils.i(LOG_TAG, "AuthPasswordForWNS max retry time, notify failed");
            return false;
        }
    }

    boolean retryOAuthLogin(String account, int loginType, boolean needSetPwd, MobileLoginManager.OnLoginListener listener) {
        if (loginRetryTimes <= MAX_RETRY_COUNT) {
            loginRetryTimes++;
            LogUtils.i(LOG_TAG, "retry oAuthLoginForWNS mLoginRetryTime=" + loginRetryTimes);
            oAuth2Login(account, loginType, needSetPwd, listener);
            return true;
        } else {
            LogUtils.i(LOG_TAG, "oAuthLoginForWNS max retry time, notify failed");
            return false;
        }
    }

    final boolean retryUserInfo(MobileLoginManager.OnUserInfoListener listener) {
        if (userInfoRetryTimes <= MAX_RETRY_COUNT) {
            userInfoRetryTimes++;
            LogUtils.i(LOG_TAG, "retry requestUserInfo mGetInfoRetryTime=" + userInfoRetryTimes);
            requestUserInfo(listener);
            return true;
        } else {
            LogUtils.i(LOG_TAG, "requestUserInfo max retry time, notify failed");
            return false;
        }
    }

    /**
     * removeCallbacksAndMessages(null) clears everything queued on this handler, including
     * timeoutTask, and dropping the handler stops cancelTimeout from running twice on it.
     */
    final void cancelTimeout() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Builds the JSON body for password auth. For example, authType 0 adds action 6, while
     * authType 1 adds send_type 1 instead. If a JSONException occurs, the fields put so far are
     * still returned.
     */
    private String buildAuthParams(long tinyId, String a2, int originUidType, int sourceType, int authType) {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("uid", tinyId);
            requestObject.put("a2", a2);
            requestObject.put("origin_uid_type", originUidType);
            requestObject.put("uid_type", sourceType);
            requestObject.put("version", VersionUtils.getVersionCode());
            requestObject.put("platform", 1);
            requestObject.put("tag", 0);
            if (authType == 0) {
                requestObject.put("action", 6);
            } else {
                requestObject.put("send_type", authType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestObject.toString();
    }


    /**
     * The user-info requester is also created once and reused; its reply goes to a
     * UserInfoResponseListener holding this instance and the listener.
     */
    public void requestUserInfo(MobileLoginManager.OnUserInfoListener listener) {
        if (userInfoRequester == null) {
            userInfoRequester = new MobileUserInfoRequester();
        }
        userInfoRequester.request(new UserInfoResponseListener(this, listener));
    }

    /**
     * Submits an exposure report under module "mobile" with the given action, success flag, target
     * and ext1 value.
     */
    static void statistics(String action, boolean scceed, String tid, String exp1) {
        Report.k12Builder()
                .setScceed(scceed)
                .setModuleName("mobile")
                .setAction(Report.Action.EXPOSURE)
                .setTarget(tid)
                .setExt1(exp1)
                .submit(action);
    }
}
