/*
 * Reacts to forced logouts from two sources and tells the user only when a suitable screen is
 * showing. A server push of type forcelogout arrives through pushObserver, and a WNS login failure
 * with code 3020 arrives through wnsObserver, which requests logout and hands the message to
 * showKickOut. When the app is in the foreground and the top activity is not a splash screen, each
 * path sends ev_KickLogoutPush and the login_config notice at once; otherwise the reason is kept
 * in the single pendingKickInfo slot. The foreground observer, or an outside call to
 * showKickOutIfNeed, later delivers that cached reason once and clears it.
 */
package com.tencent.k12.kernel.login.action;

import android.app.Activity;
import android.os.Message;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.ConfigEventMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.misc.ParamRunnable;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.activity.SplashActivity;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.mgr.LoginMgr;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.protocol.WnsClientWrapper;
import com.tencent.k12.module.splash.SplashOperationActivity;
import com.tencent.wns.client.WnsObserver;

import java.util.Map;

/**
 * 处理登录被踢,流程如下：
 * a.登录的时候，wns被踢，退出登录并提示
 * b.收到被踢的推送时，后台缓存，前台弹框让用户重新登录
 */
public class KickOutLogin {
    private final static String LOG_TAG = "kickoutlogin";
    /**
     * Refreshed from AppRunTime before each push or showKickOut decision and set to true by the
     * foreground event; only those decisions read it.
     */
    private boolean appForeground = false;   // 应用是否在前台

    /**
     * Holds one reason at a time: a newer kick-out overwrites an older one not yet delivered, and
     * null means nothing is waiting.
     */
    private LoginDef.PushKickLoginInfo pendingKickInfo = null;  // 待显示的消息推送，当切换到前台的时候在显示

    private EventObserverHost observerHost = new EventObserverHost();

    /**
     * Field initialisers, including the observers declared further down, run before this body, so
     * none of the registered references is null; registration happens once, when the singleton is
     * built.
     */
    private KickOutLogin() {
        EventMgr.getInstance().addEventObserver("ev_InForeground", foregroundObserver);   // 收到前后台切换的事件通知
        EventMgr.getInstance().addEventObserver("ev_S2C_Push", pushObserver);                                     // 收到消息推送通知
        WnsClientWrapper.getInstance().getWnsClient().addObserver(wnsObserver);                                            // 监听WNS响应
    }

    public static KickOutLogin getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The JVM initialises this nested class on the first getInstance call, giving lazy, one-time
     * creation without explicit locking.
     */
    private static class SingletonHolder {
        private static KickOutLogin instance = new KickOutLogin();
    }

    // 缓存需要被弹框的踢出信息
    private void setPendingKickInfo(LoginDef.PushKickLoginInfo info) {
        pendingKickInfo = info;
    }

    // 获取需要被弹框的踢出信息
    private LoginDef.PushKickLoginInfo getPendingKickInfo() {
        return pendingKickInfo;
    }


    /**
     * 如果有未显示成功的提示则显示提示框
     */
    public void showKickOutIfNeed() {
        // 弹出一次即销毁
        if (getPendingKickInfo() != null && isAllowShowKickOut()) {
            // Delivery needs only a cached reason and a non-splash top activity; the foreground
            // flag is not checked here. Clearing the slot afterwards means each cached reason is
            // shown at most once.
            LogUtils.i(LOG_TAG, "call show kick out dialog by cache");
            EventMgr.getInstance().notify("ev_KickLogoutPush", getPendingKickInfo());
            ConfigEventMgr.getInstance().notifyRegisterClass("login_config", getPendingKickInfo());
            setPendingKickInfo(null);
        }
    }


    // 应用切换到前台
    private EventObserver foregroundObserver = new EventObserver(observerHost) {
        // Any ev_InForeground event marks the app as foreground without looking at its payload,
        // then tries to flush a cached kick-out.
        public void onEvent(String key, Object event) {
            appForeground = true;
            LogUtils.i(LOG_TAG, "receive foreGround event");
            showKickOutIfNeed();
        }
    };

    // 这里处理push消息
    private EventObserver pushObserver = new EventObserver(observerHost) {
        public void onEvent(String key, Object event) {
            // Re-read here because nothing in this class ever sets the flag back to false.
            appForeground = AppRunTime.getInstance().isAppForeGround();
            PushMsgData info = (PushMsgData) event;
            if (info != null) {
                // 解析推送消息
                LoginDef.PushKickLoginInfo kickReason = parsePushKickInfo(info);
                // Null means the push was not a forcelogout, so nothing else happens.
                if (kickReason != null) {
                    LogUtils.i(LOG_TAG, "receive logout for cs push");
                    // 当前在启动页面等不需要弹出确认框
                    if (appForeground && isAllowShowKickOut()) {
                        LogUtils.i(LOG_TAG, "call logout for cs push");
                        // Logout is requested for the current account only in this immediate
                        // branch; the caching branch below does not request it.
                        LoginMgr.getInstance().enqueueLogout(AccountMgr.getInstance().getCurrentAccountData().getAccountId());    // 请求退出登录
                        EventMgr.getInstance().notify("ev_KickLogoutPush", kickReason);  // 收到被踢消息,通知用户重新登录
                        ConfigEventMgr.getInstance().notifyRegisterClass("login_config", kickReason);
                        LogUtils.i(LOG_TAG, "kick out push notify");
                        setPendingKickInfo(null);
                    } else {
                        // The kick event still goes out in the background or splash case, but the
                        // login_config notice waits for showKickOutIfNeed, which later sends both.
                        EventMgr.getInstance().notify("ev_KickLogoutPush", kickReason);
                        setPendingKickInfo(kickReason);
                        LogUtils.i(LOG_TAG, "kick out push cache");
                    }
                }
            }
        }
    };

    // 处理正常登录的时候收到被踢的信息
    private WnsObserver wnsObserver = new WnsObserver() {
        @Override
        public void onServerLoginSucc(long uin, int code) {
            // nothing ,no handle
        }

        @Override
        public void onServerLoginFailed(long uin, int iErrCode, final String sso_msgreceived) {
            // Only code 3020 is handled; every other failure code falls to default and is ignored.
            switch (iErrCode) {
                case 3020:
                    /** wns 被踢下线 */
                    LogUtils.v(LOG_TAG, "need re-login,sso received:" + sso_msgreceived);
                    LogUtils.i(LOG_TAG, "call logout for WNS kick out");
                    // Logout is queued before the prompt is scheduled, so it is requested whether
                    // the prompt is shown now or cached.
                    LoginMgr.getInstance().enqueueLogout(false);
                    showKickOut(sso_msgreceived);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onServerStateUpdate(int oldState, int newState) {
            // nothing , no handle
        }

        @Override
        public void onAuthFailed(String name, int errCode) {
            // nothing, no handle
        }

        @Override
        public void onConfigUpdate(Map<String, Map<String, Object>> map) {
            // nothing, no handle
        }

        @Override
        public void onSuicideTime(int time) {
            // nothing, no handle
        }

        @Override
        public void onOtherEvent(Message message) {
            // nothing, no handle
        }

        @Override
        public void onlineStateUpdate() {
            // nothing, no handle
        }

        @Override
        public void onInternalError(int errCode, String errMsg) {
            // nothing, no handle
        }

        @Override
        public void onServiceConnected(long time) {
            // nothing, no handle
        }

        @Override
        public void onExpVersionLimit(int errCode, String errMsg, String info) {
            // nothing, no handle
        }

        @Override
        public void onWnsHeartbeat(int code, long time) {
            // nothing, no handle
        }
    };

    // 解析push数据
    private LoginDef.PushKickLoginInfo parsePushKickInfo(PushMsgData jsonData) {
        LoginDef.PushKickLoginInfo ret = null;

        // Example: a push with wns_pushtype=forcelogout yields a reason carrying its msg value,
        // which may be null if msg is absent; a missing type or any other value, compared
        // case-sensitively, yields null and is logged.
        String type = jsonData.get("wns_pushtype");
        if (type != null && type.equals("forcelogout")) {
            ret = new LoginDef.PushKickLoginInfo();
            ret.message = jsonData.get("msg");
        } else {
            LogUtils.i(LOG_TAG, "wns push:" + type);
        }
        return ret;
    }

    /**
     * 显示确认框
     */
    public void showKickOut(String msg) {
        // The decision runs later on the UI thread, so foreground state and top activity are
        // checked when the runnable executes, not when the WNS callback arrived.
        ParamRunnable<LoginDef.PushKickLoginInfo> r = new ParamRunnable<LoginDef.PushKickLoginInfo>() {
            public void runWithParam(LoginDef.PushKickLoginInfo kickReason) {
                appForeground = AppRunTime.getInstance().isAppForeGround();
                LogUtils.i(LOG_TAG, "showKickOut mIsAppForeGround=" + appForeground);
                if (appForeground && isAllowShowKickOut()) {
                    LogUtils.i(LOG_TAG, "call show kick out dialog immediately");
                    EventMgr.getInstance().notify("ev_KickLogoutPush", kickReason);
                    ConfigEventMgr.getInstance().notifyRegisterClass("login_config", kickReason);
                    setPendingKickInfo(null);
                } else {
                    // Background or splash screen: overwrite the slot so the foreground observer
                    // can show it later.
                    setPendingKickInfo(kickReason);
                }
            }
        };
        // Wraps the raw WNS message, possibly null, in the same type the push path uses, so
        // listeners get one payload shape.
        LoginDef.PushKickLoginInfo info = new LoginDef.PushKickLoginInfo();
        info.message = msg;
        r.pushParam(info);
        ThreadMgr.getInstance().getUIThreadHandler().post(r);
    }

    // 是否允许显示被踢消息的对话框
    private boolean isAllowShowKickOut() {
        // A null current activity fails both instanceof tests, so with no activity the dialog is
        // allowed.
        Activity activity = AppRunTime.getInstance().getCurrentActivity();
        if (activity != null) {
            LogUtils.i(LOG_TAG, "allowShowKickOut activity=" + activity.toString());
        }
        boolean isSplashActivity = (activity instanceof SplashActivity) || (activity instanceof SplashOperationActivity);   // 启动页不弹出被踢提示
        return !isSplashActivity;
    }
}
