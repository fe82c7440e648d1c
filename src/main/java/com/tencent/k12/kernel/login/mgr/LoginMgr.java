/*
 * Starts each WNS login path and queues logouts. QQ goes through the ticket exchange in
 * fastLoginAction and then wnsLogin. WeChat goes through wechatLoginAction and then
 * loginWithAccount, and a stored login goes through autoLogin. Each path calls
 * LoginStatus.startLogin and starts loginTimeTest before its first network step. Logouts pass
 * through LoginTaskController, so they run one at a time in the order they were queued.
 */
package com.tencent.k12.kernel.login.mgr;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.k12.common.applife.LifeCycleListener;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.action.AnonymousLogin;
import com.tencent.k12.kernel.login.action.FastLogin;
import com.tencent.k12.kernel.login.action.WeChatLogin;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.kernel.protocol.WnsClientWrapper;

/**
 * WNS 通道的登录管理：QQ 快速登录、微信登录、自动登录与退出
 */
public class LoginMgr {
    private static final String TAG = "loginMgr";
    // WNS 登录的账号类型, 与鉴权时的 createType 相同: 7 QQ, 1 微信, 9 手机号
    private static final int LOGIN_MODE_QQ = 7;
    private static final int LOGIN_MODE_WX = 1;
    private static final int LOGIN_MODE_PHONE = 9;

    /**
     * Static and shared by every path, so only one login is timed at a time; a new start
     * overwrites the previous start time.
     */
    static final LoginTimeTest loginTimeTest = new LoginTimeTest();

    private static volatile LoginMgr instance;

    FastLogin fastLoginAction = new FastLogin();
    WeChatLogin wechatLoginAction = new WeChatLogin();
    /**
     * Set when a WeChat login finally failed, cleared when WNS accepts one.
     */
    boolean passwordLoginSuppressed = false;

    private final LoginTaskController taskController = new LoginTaskController();
    // ApplicationLife keeps weak references, so the listeners are held here.
    private final LifeCycleListener lifeCycleListener = new LoginLifeListener(this, null);
    private final NetworkState.INetworkStateListener networkListener = new NetworkChangeListener(this);

    /**
     * Private, so getInstance creates the single instance; the listeners registered here stay for
     * the life of the process.
     */
    private LoginMgr() {
        AppRunTime.getInstance().getAppLife().addLifeCycleListener(lifeCycleListener);
        NetworkState.addNetworkStateListener(networkListener);
    }

    public static LoginMgr getInstance() {
        if (instance == null) {
            synchronized (LoginMgr.class) {
                if (instance == null) {
                    instance = new LoginMgr();
                }
            }
        }
        return instance;
    }

    public boolean isLogin() {
        return LoginStatus.isLogin();
    }

    /**
     * A stored login logs in to WNS again with its account, and ev_Login follows; without one the
     * anonymous session is started.
     */
    public void autoLogin() {
        String accountId = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
        // Example: after resetCurrentAccountData the account id is null, so even with a login
        // status set, the anonymous login runs instead of a WNS login with no account.
        if (!isLogin() || TextUtils.isEmpty(accountId)) {
            LogUtils.i(TAG, "autoLogin, no login status, login anonymous");
            AnonymousLogin.login();
            return;
        }
        LogUtils.i(TAG, "autoLogin, loginType:" + LoginStatus.getLoginType());
        loginTimeTest.startTest();
        LoginStatus.startLogin();
        int loginType = LoginStatus.getLoginType();
        // Types 0 and 1003 use the QQ mode and the same WnsLoginCallback as wnsLogin. Type 2 uses
        // the WeChat mode, and every other type, such as 1002, uses the phone mode; both of these
        // use AutoLoginResultCallback.
        if (loginType == 0 || loginType == 1003) {
            WnsClientWrapper.getInstance().oAuthLogin(accountId, accountId, false, false, 1, new WnsLoginCallback(this), LOGIN_MODE_QQ);
        } else {
            WnsClientWrapper.getInstance().oAuthLogin(accountId, accountId, false, false, 1, new AutoLoginResultCallback(this),
                    loginType == 2 ? LOGIN_MODE_WX : LOGIN_MODE_PHONE);
        }
    }

    public boolean isCanFastLogin(Activity activity) {
        return FastLogin.CheckFastLogin(activity);
    }

    /**
     * QQ 快速登录, 结果经 LoginLifeListener 回到 fastLoginAction, 再由 AuthCallback 登录 WNS
     */
    public void fastLogin(Activity activity) {
        loginTimeTest.startTest();
        LoginStatus.startLogin();
        // LoginStatus is already in the login state when the QQ ticket exchange starts, so callers
        // see a login in progress at once.
        fastLoginAction.wtLogin(activity, new AuthCallback(this));
    }

    /**
     * QQ 票据换取成功后登录 WNS
     */
    public void wnsLogin(String nameAccount) {
        LogUtils.i(TAG, "wnsLogin " + nameAccount);
        WnsClientWrapper.getInstance().oAuthLogin(nameAccount, nameAccount, false, true, 1, new WnsLoginCallback(this), LOGIN_MODE_QQ);
    }

    /**
     * 微信授权码登录
     */
    public void wxLogin(String code) {
        loginTimeTest.startTest();
        LoginStatus.startLogin();
        wechatLoginAction.login(code, new OAuthResultCallback(this));
    }

    public void wxLoginFail(String openId, int errorCode) {
        wechatLoginAction.loginFail(openId, errorCode);
    }

    void loginWithAccount(String nameAccount, String uid) {
        LogUtils.i(TAG, "loginWithAccount " + nameAccount + " uid " + uid);
        // The uid only goes to the log; WNS gets the account name as both id arguments, with the
        // WeChat mode.
        WnsClientWrapper.getInstance().oAuthLogin(nameAccount, nameAccount, false, true, 1, new WxLoginResultCallback(this), LOGIN_MODE_WX);
    }

    void notifyLoginSuccess() {
        // Both notify methods only post a task to the UI thread and return at once; the work
        // happens when the UI thread runs it.
        ThreadMgr.postToUIThread(new LoginSuccessTask(this));
    }

    void notifyLoginChanged() {
        ThreadMgr.postToUIThread(new LoginSuccessRunnable(this));
    }

    /**
     * @param allAccounts true logs out every account, false only the current one
     */
    public void logout(boolean allAccounts) {
        String accountId = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
        // Example: logout(false) with account id "123" queues a logout of "123" alone.
        // logout(true), or any call with no current account, queues null, which LogoutTask turns
        // into a logout of every account.
        taskController.addTask(new LogoutTask(allAccounts || TextUtils.isEmpty(accountId) ? null : accountId));
    }

    public void enqueueLogout(String accountId) {
        taskController.addTask(new LogoutTask(accountId));
    }

    /**
     * @param showKickoutTips true also shows the kick-out toast once the logout is queued
     */
    public void enqueueLogout(boolean showKickoutTips) {
        // The controller runs tasks in order, so the tips task starts only after this logout task
        // has ended.
        taskController.addTask(new LogoutTask(null));
        if (showKickoutTips) {
            taskController.addTask(new KickoutTipsTask());
        }
    }

    /**
     * 登录耗时统计
     */
    static class LoginTimeTest {
        private long startTime = 0L;

        void startTest() {
            // A start time of 0 means no timing is running.
            startTime = System.currentTimeMillis();
        }

        void endTest() {
            // Resetting to 0 means a second endTest, or one without a startTest, logs nothing.
            if (startTime > 0) {
                LogUtils.i(TAG, "login cost " + (System.currentTimeMillis() - startTime) + "ms");
                startTime = 0L;
            }
        }
    }
}
