/*
 * Holds the app's single WnsClient, created lazily from QUA build info, and forwards login, auth,
 * transfer and lifecycle calls to it. Startup has two phases. initWnsConfig_1 must run first
 * because it fills QUA and Global before any client is built, and it registers the background and
 * foreground observers. initWnsConfig_2 then turns background mode off, sets the domain list and
 * starts the service. Each forwarding method returns early with no effect, false or -1 when
 * K12Channel reports WNS disabled. getClientForPush and getWnsClient create the client regardless.
 * The Global.HostInterface callbacks return null or 0 or do nothing.
 */
package com.tencent.k12.kernel.protocol;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.base.Global;
import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.common.utils.log.K12WnsLog;
import com.tencent.k12.kernel.login2.K12Channel;
import com.tencent.wns.client.WnsClient;
import com.tencent.wns.client.WnsServiceHost;
import com.tencent.wns.data.Client;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Observer;

public final class WnsClientWrapper extends AppMgrBase implements Global.HostInterface { // SUPPRESS CHECKSTYLE TypeNameCheck

    private static final String TAG = "WnsClientWrapper";
    /**
     * volatile so the double-checked creation in getOrCreateClient publishes a fully built client
     * to other threads.
     */
    volatile WnsClient wnsClient;
    /**
     * Declared before the observer fields near the end of the class, so it is already set when
     * their initializers pass it in.
     */
    private EventObserverHost observerHost = new EventObserverHost();

    public static WnsClientWrapper getInstance() {
        return getAppCore().getAppMgr(WnsClientWrapper.class);
    }

    /**
     * Locks on the class, so only one WnsClient is built even if several threads race here. The
     * config reads QUA statics, so a client created before QUA.init gets null or 0 values.
     */
    final WnsClient getOrCreateClient() {
        if (wnsClient == null) {
            synchronized (WnsClientWrapper.class) {
                if (wnsClient == null) {
                    Client clientConfig = new Client();
                    clientConfig.setAppId(getWnsAppId());
                    clientConfig.setBuild(QUA.getBuilderNumber());
                    clientConfig.setQUA(QUA.getQUA3());
                    clientConfig.setVersion(QUA.getAppVersion());
                    clientConfig.setRelease(QUA.getVersionCode());
                    wnsClient = new WnsClient(clientConfig);
                }
            }
        }
        return wnsClient;
    }

    /**
     * Fixed app id placed into the client config.
     */
    public final int getWnsAppId() {
        return 1000355;
    }

    @Override
    public File getWnsLogPath() {
        return null;
    }

    @Override
    public Map<String, String> getBusiDeviceinfos() {
        return null;
    }

    @Override
    public int getForegroundNotiIcon() {
        return 0;
    }

    @Override
    public int getVersionCode() {
        return 0;
    }

    @Override
    public String getVersionName() {
        return null;
    }

    @Override
    public void setCrashReportUserID(String uin) {
    }

    @Override
    public Global.AbstractZZReport getZZReport() {
        return null;
    }

    @Override
    public void mailLog(final String title, final String zipPath) {
    }

    @Override
    public void showDialog(final String title, final String message) {
    }

    @Override
    public void onTerminate() {
    }

    public void initWnsConfig_1(Context context) {
        //需要优先初始化
        QUA.init(context);
        // Global is handed this wrapper as its host, so the null, 0 and empty host callbacks above
        // are what it receives.
        Global.init(context, this);
        // QUA and Global are initialized even when WNS is off; only the observer registration is
        // skipped.
        if(!K12Channel.isEnableWns()) {
            return ;
        }
        EventMgr.getInstance().addEventObserver("ev_InBackground", backgroundObserver);
        EventMgr.getInstance().addEventObserver("ev_InForeground", foregroundObserver);
    }

    public void initWnsConfig_2(Context context) {
        if(!K12Channel.isEnableWns()) {
            return ;
        }
        setupDomainAndStart();

        // Reached once startService has been requested; the start outcome is delivered later to
        // the listener.
        K12WnsLog.inited();
    }


    private void setupDomainAndStart() {
        // Background mode is forced off first; domain and service start then go to the same lazily
        // created client, with a single domain entry.
        getInstance().getOrCreateClient().setBackgroundMode(false);//默认状态为false
        ArrayList<String> domain = new ArrayList<String>();
        domain.add("service.example");
        getInstance().getOrCreateClient().setDomain(domain);
        getInstance().getOrCreateClient().startService(new WnsServiceStartListener(this));
    }

    public void setDebugIp(String ip) {
        if(!K12Channel.isEnableWns()) {
            return ;
        }
        getOrCreateClient().setDebugIp(ip);
    }

    public void loginAnonymous(RemoteCallback.LoginCallback loginCallback) {
        if(!K12Channel.isEnableWns()) {
            return ;
        }
        getOrCreateClient().loginAnonymous(loginCallback);
    }

    public void registerAnonymous(RemoteCallback.AuthCallback authlistener, byte[] loginTicket) {
        if(!K12Channel.isEnableWns()) {
            return ;
        }
        getOrCreateClient().registerAnonymous(authlistener, loginTicket);
    }

    public void authFastLogin(Intent intent, RemoteCallback.AuthCallback authlistener) {
        if(!K12Channel.isEnableWns()) {
            return ;
        }
        getOrCreateClient().authFastLogin(intent, authlistener);
    }

    public void addObserver(Observer observer) {
        if(!K12Channel.isEnableWns()) {
            return ;
        }
        getOrCreateClient().addObserver(observer);
    }

    public void oAuthPassword(String uin, String password, int createType, RemoteCallback.OAuthLocalCallback oAuthLocalCallback) {
        if(!K12Channel.isEnableWns()) {
            return ;
        }
        getOrCreateClient().oAuthPassword(uin, password, createType, oAuthLocalCallback);
    }

    public void oAuthPassword(String uin, RemoteCallback.OAuthLocalCallback oAuthLocalCallback, int createType) {
        if(!K12Channel.isEnableWns()) {
            return ;
        }
        getOrCreateClient().oAuthPassword(uin, oAuthLocalCallback, createType);
    }

    public void setBackgroundMode(boolean state) {
        if(!K12Channel.isEnableWns()) {
            return ;
        }
        getOrCreateClient().setBackgroundMode(state);
    }

    public void oAuthLogin(String uin, String password, boolean isRegister, boolean forceLogin, int certType, RemoteCallback.LoginCallback loginCallback, int loginMode) {
        if(!K12Channel.isEnableWns()) {
            return ;
        }
        getOrCreateClient().oAuthLogin(uin, password, isRegister, forceLogin, certType, loginCallback, loginMode);
    }

    public void setDomain(ArrayList<String> domain) {
        if(!K12Channel.isEnableWns()) {
            return ;
        }
        getOrCreateClient().setDomain(domain);
    }

    /**
     * false when WNS is disabled; otherwise the client's own start result.
     */
    public boolean startService(WnsServiceHost.OnServiceStartListener listener) {
        if(!K12Channel.isEnableWns()) {
            return false;
        }
        return getOrCreateClient().startService(listener);
    }

    public void transfer(RemoteData.TransferArgs args, RemoteCallback.TransferCallback listener) {
        if(!K12Channel.isEnableWns()) {
            return ;
        }
        getOrCreateClient().transfer(args, listener);
    }

    public void transferAnonymous(RemoteData.TransferArgs args, RemoteCallback.TransferCallback listener) {
        if(!K12Channel.isEnableWns()) {
            return ;
        }
        getOrCreateClient().transferAnonymous(args, listener);
    }

    public void logoutAll(boolean isShowAuthPage, RemoteCallback.LogoutCallback callback) {
        if(!K12Channel.isEnableWns()) {
            return ;
        }
        getOrCreateClient().logoutAll(isShowAuthPage, callback);
    }

    public void logout(String uin, boolean isShowAuthPage, RemoteCallback.LogoutCallback callback) {
        if(!K12Channel.isEnableWns()) {
            return ;
        }
        getOrCreateClient().logout(uin, isShowAuthPage, callback);
    }

    /**
     * -1 signals that WNS is disabled; otherwise the client's state value is returned.
     */
    public int getServerState() {
        if(!K12Channel.isEnableWns()) {
            return -1;
        }
        return getOrCreateClient().getServerState();
    }

    /**
     * Unlike the forwarding methods, this and getWnsClient skip the isEnableWns check and always
     * build the client.
     */
    public WnsClient getClientForPush() {
        return getOrCreateClient();
    }

    public WnsClient getWnsClient() {
        return getOrCreateClient();
    }

    /**
     * Field initializers run during construction, so both observers exist before initWnsConfig_1
     * registers them.
     */
    private EventObserver foregroundObserver = new ForegroundObserver(this, observerHost);
    private EventObserver backgroundObserver = new BackgroundObserver(this, observerHost);

    /**
     * Static build-info holder; every getter returns null or 0 until init has run.
     */
    public static final class QUA {
        private static String quaVersion = "V1"; // QUA中的版本，版本升级不一致，修改即可
        private static String platform = "AND"; // 操作系统，例如 AND 表示安卓
        private static String appName = "K12"; // 应用的名称
        private static String appVersion;   // App versionName
        private static int versionCode;     // App versionCode
        private static String buildNumber;   // versionName 最后一段
        private static String qua3; // 上报时用的QUA3格式的参数
        public static void init(Context context) {
            try {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                // Text after the last dot of versionName, e.g. 3.2.15 gives 15. With no dot,
                // lastIndexOf is -1 and the whole name is kept.
                buildNumber = appVersion.substring(appVersion.lastIndexOf('.') + 1, appVersion.length());
            } catch (PackageManager.NameNotFoundException e) {
                // On lookup failure appVersion, versionCode and buildNumber keep their earlier
                // values (null or 0 on first run), and qua3 is still built from them.
                LogUtils.e("Global", e.getMessage(), e);
            }
            String channelID = getChannelId(context);
            if (channelID != null) {
                // fix <string name="channel"></string>这样的情况，channelID会被填入空格
                channelID = channelID.trim();
            }
            // Example: version 3.2.15 with channel 2001 gives V1_AND_K12_3.2.15_15_2001_B; a null
            // channel appears as the text null.
            qua3 = quaVersion + '_' + platform + '_' + appName + '_' + appVersion + '_' + buildNumber + '_' + channelID + '_' + "B";
        }

        public static String getChannelId(Context context) {
            return VersionUtils.getChannelIdFromIni(context);
        }

        public static int getVersionCode() {
            return versionCode;
        }

        public static String getQUA3() {
            return qua3;
        }

        public static String getBuilderNumber() {
            return buildNumber;
        }

        public static String getAppVersion() {
            return appVersion;
        }
    }
}
