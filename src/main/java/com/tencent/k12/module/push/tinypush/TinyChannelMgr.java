/*
 * Gives the app one entry point to a bound TinyService: it binds the service, forwards sends,
 * reliable-push setup, pull and push switches and connection queries, and re-authenticates the
 * tiny link with the current login ticket. initTiny must be called with a Context first; it binds
 * with BIND_AUTO_CREATE and registers five event observers for login, ticket refresh and logout.
 * The static service field is shared by every caller, and each method that uses it checks for null
 * first, returning early or returning an empty string, null or false. fixHasNotTokenInApp runs a
 * chain of checks before starting at most one automatic login.
 */
package com.tencent.k12.module.push.tinypush;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;

import com.tencent.edu.webview.util.NetworkUtil;
import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.activity.LoginActivity;
import com.tencent.k12.kernel.login.activity.SplashActivity;
import com.tencent.k12.kernel.login.mgr.TicketsMgr;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.kernel.login.observer.LoginObserver;
import com.tencent.k12.kernel.login2.K12Channel;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.kernel.protocol.WnsLoginStatusRepair;
import com.tencent.tiny.TinyChannel;
import com.tencent.tiny.TinyReqListener;
import com.tencent.tinylogin.PbTinyLogin;

public class TinyChannelMgr extends AppMgrBase {
    private final String TAG = "TinyPushMgr";
    /**
     * Static and package-visible, so it is shared across instances and can be assigned by other
     * classes in this package; it stays null until then.
     */
    static TinyService service;

    private ServiceConnection serviceConnection;
    private LoginObserver loginObserver;
    private EventObserver qqTicketObserver;
    private EventObserver wxTicketObserver;
    private EventObserver mobileTicketObserver;
    private EventObserver logoutObserver;

    /**
     * Volatile so that hasSetToken sees a value written by setToken on another thread.
     */
    volatile boolean tokenSet = false;

    /**
     * Lets fixHasNotTokenInApp call autoLogin at most once, since nothing in this class clears it.
     */
    private static volatile boolean autoLoginStarted = false;

    /**
     * The observers are only built here; registerEventObservers attaches them to EventMgr when
     * initTiny runs.
     */
    public TinyChannelMgr() {
        serviceConnection = new TinyServiceConnection(this);
        loginObserver = new TicketRefreshLoginObserver(this, null);
        qqTicketObserver = new QQTicketObserver(this, null);
        wxTicketObserver = new TinyChannelReconnectObserver(this, null);
        mobileTicketObserver = new TinyChannelRefreshObserver(this, null);
        logoutObserver = new TinyChannelLogoutObserver(this, null);
    }

    public static TinyChannelMgr getInstance() {
        return getAppCore().getAppMgr(TinyChannelMgr.class);
    }

    @Override
    protected void onTerminate() {

    }

    final void updateTinyToken() {
        if (service == null) {
            LogUtils.e(TAG, "updateTinyToken, service is null");
            return;
        }

        if (!LoginStatus.isLogin()) {
            LogUtils.d(TAG, "updateTinyToken, not login, no need update");
            return;
        }

        // Login type 0 selects QQ and 2 selects WeChat; every other value, including 1, goes to
        // the mobile path.
        if (LoginStatus.getLoginType() == 0) {
            LogUtils.d(TAG, "updateTinyToken, qqConn");
            onQqTicketRefresh();
        } else if (LoginStatus.getLoginType() == 2) {
            LogUtils.d(TAG, "updateTinyToken, wxConn");
            onWxTicketRefresh();
        } else {
            LogUtils.d(TAG, "updateTinyToken, mobileConn");
            onMobileTicketRefresh();
        }
    }

    public void initTiny(Context context) {
        LogUtils.i(TAG, "initTiny %s", System.currentTimeMillis());
        if (context == null) {
            LogUtils.d(TAG, "initTiny, context is null");
            return;
        }
       // Binding on Android completes asynchronously, so until service is assigned the forwarding
       // methods below return early.
       context.bindService(new Intent(context, TinyService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        registerEventObservers();
    }

    public void initTinyReliable(String url, String guid, String qua, String pushGuid, String pskey) {
        if (service == null) {
            LogUtils.e(TAG, "init tiny reliable push fail");
            return;
        }
        service.initTinyReliable(url, guid, qua, pushGuid, pskey);
    }

    public void unInitReliablePush() {
        if (service == null) {
            LogUtils.e(TAG, "uninit tiny reliable push fail");
            return;
        }
        service.unInitReliablePush();
    }

    public void setForbidPull(boolean isPull) {
        if (service == null) {
            LogUtils.i(TAG, "mService has not init");
            return;
        }

        service.setForbidPull(isPull);
    }

    public void setForbidPush(boolean isPush) {
        if (service == null) {
            LogUtils.i(TAG, "mService has not init");
            return;
        }
        service.setForbidPush(isPush);
    }

    /**
     * This overload drops the message without logging when service is null, while the listener
     * overload below logs the command.
     */
    public void sendMsg(String cmd,  byte[] packet) {
        if (service != null) {
            service.sendMsg(cmd, packet);
        }
    }

    public void sendMsg(String cmd, String logSeq, byte[] packet, TinyReqListener listener) {
        if (service != null) {
            service.sendMsg(cmd, logSeq, packet, listener);
        } else {
            LogUtils.d(TAG, "service is null, cmd is" + cmd);
        }
    }

    public boolean isConnected() {
        if (service == null) {
            return false;
        }

        return service.isConnected();
    }

    private void registerEventObservers() {
        EventMgr.getInstance().addEventObserver("ev_Login", loginObserver);
        EventMgr.getInstance().addEventObserver("ev_qq_refresh_ticket", qqTicketObserver);
        EventMgr.getInstance().addEventObserver("ev_wx_refresh_ticket", wxTicketObserver);
        EventMgr.getInstance().addEventObserver("ev_mobile_refresh_ticket", mobileTicketObserver);
        EventMgr.getInstance().addEventObserver("ev_Loginout", logoutObserver);
    }

    final void onQqTicketRefresh() {
        if (service == null) {
            LogUtils.d(TAG, "on qq ticket refresh, mService is null");
            return;
        }

        // A ticket refresh proceeds only when K12Channel.isEnableWns() is true; otherwise nothing
        // is sent.
        if (!K12Channel.isEnableWns()) {
            return;
        }

        byte[] token = null;
        int qqTokenType = -1;

        // When both keys exist, the pskey check runs second and wins, so qqTokenType ends as 2.
        // With only the skey it is 0, and with neither key token stays null and the method
        // returns.
        if (TicketsMgr.getInstance().getSkeyByte() != null) {
            token = TicketsMgr.getInstance().getSkeyByte();
            qqTokenType = 0;
        }

        if (TicketsMgr.getInstance().getPSkeyByte() != null) {
            token = TicketsMgr.getInstance().getPSkeyByte();
            qqTokenType = 2;
        }

        if (token == null) {
            LogUtils.d(TAG, "refresh QQ conn, no key, qqTokenType = " + qqTokenType);
            return;
        }

        LogUtils.k(TAG, "qqConn, uid = " + KernelUtil.getAccountId() + " qqTokenType = " + qqTokenType);
        service.qqConn(KernelUtil.getAccountId(), qqTokenType, token, null, new QqConnListener(this, qqTokenType));
    }

    final void onWxTicketRefresh() {
        if (service == null) {
            LogUtils.d(TAG, "on wx ticket refresh, mService is null");
            return;
        }

        if (!K12Channel.isEnableWns()) {
            return;
        }

        if (TextUtils.isEmpty(TicketsMgr.getInstance().getA2Tickets())) {
            LogUtils.d(TAG, "on wx ticket refresh, a2 tickets is null");
            return;
        }

        LogUtils.k(TAG, "refresh wx tickets");
        // The A2 ticket string is sent as bytes in the platform default charset, after being read
        // once for the empty check and again here.
        service.wxConn(KernelUtil.getAccountId(), TicketsMgr.getInstance().getA2Tickets().getBytes(), null, new WxConnListener(this));
    }

    final void onMobileTicketRefresh() {
        if (service == null) {
            LogUtils.d(TAG, "on mobile ticket refresh, mService is null");
            return;
        }

        if (!K12Channel.isEnableWns()) {
            return;
        }

        if (TextUtils.isEmpty(TicketsMgr.getInstance().getMobileA2Tickets())) {
            LogUtils.d(TAG, "on mobile ticket refresh, a2 tickets is null");
            return;
        }

        // 拼接a2票据信息
        String mobileA2Ticket = TicketsMgr.getInstance().getMobileA2Tickets();
        LogUtils.k(TAG, "refresh mobile tickets");
        // Builds four semicolon-separated pairs, shaped like uid_a2=<a2>;uid_uin=<account
        // id>;uid_type=<login type>;uid_origin_uid_type=<original login type>, and sends them as
        // the third-party ticket.
        String tickets = String.format("uid_a2=%s;uid_uin=%s;uid_type=%s;uid_origin_uid_type=%s", mobileA2Ticket, KernelUtil.getAccountId(), KernelUtil.getLoginType(), KernelUtil.getMobileOriginLoginType());

        service.thirdPartyConn(KernelUtil.getAccountId(), tickets.getBytes(), null, new MobileConnListener(this));
    }

    public String getQua() {
        if (service == null) {
            return "";
        }

        return service.getQua();
    }

    public String getGUID() {
        if (service == null) {
            return "";
        }

        return service.getGuid();
    }

    public TinyChannel getTinyChannel() {
        if (service == null) {
            return null;
        }
        return service.getTinyChannel();
    }

    public void unifiedConn(PbTinyLogin.LoginResp response, TinyReqListener listener) {
        if (service == null) {
            return;
        }

        service.unifiedConn(response, listener);
    }

    /**
     * Reads the flag from the instance held by the app core, so it reflects setToken calls made
     * through getInstance.
     */
    public static boolean hasSetToken() {
        return getInstance().tokenSet;
    }

    /**
     * Returns its argument unchanged, so a caller can set the flag and test it in one expression.
     */
    public static boolean setToken( boolean token) {
        getInstance().tokenSet = token;
        return token;
    }

    public static void fixHasNotTokenInApp() {
        // With wns enabled, the repair goes to WnsLoginStatusRepair and none of the tiny checks
        // below run.
        if (K12Channel.isEnableWns()) {
            WnsLoginStatusRepair.getInstance().fixWnsNotLogin();
            return;
        }

        // The checks run in order: network, tiny connection, not on the login or splash screen,
        // then the once-only flag. The first check to fail logs and returns without setting the
        // flag, so a later call can still try.
        if (!NetworkUtil.isNetworkAvailable(AppRunTime.getInstance().getApplication().getBaseContext())) {
            LogUtils.e("K12ChannelTinyChannelMgr", "fixHasNotTokenInApp fail net work");
            return;
        }

        if (!TinyChannelMgr.getInstance().isConnected()) {
            LogUtils.e("K12ChannelTinyChannelMgr", "has not connect");
            return;
        }

        if (AppRunTime.getInstance().getCurrentActivity() instanceof LoginActivity
                || AppRunTime.getInstance().getCurrentActivity() instanceof SplashActivity) {
            LogUtils.e("K12ChannelTinyChannelMgr", "fixHasNotTokenInApp fail activity");
            return;
        }

        // 自动登录只触发一次
        if (autoLoginStarted) {
            LogUtils.e("K12ChannelTinyChannelMgr", "has auto login activity");
            return;
        }

        // The flag is set before autoLogin is called, so a re-entrant call cannot start a second
        // login.
        autoLoginStarted = true;
        K12LoginMgr.getInstance().autoLogin();
    }
}
