/*
 * Wraps a native connection library in a Java channel object. open() loads stored server IPs,
 * creates a native channel handle, sends device info, and passes a URL whose host may be replaced
 * by an IP. Native code later calls the @CalledByNative methods, which post to the main thread
 * through mainHandler to reach the TinyListener and ITinyReport listeners. sendMsg returns a
 * sequence number that keys mTinyReqMap, so replies and errors reach the per-request listener
 * first. A close reported while isOpening is set drives reOpen, which walks ipList from a random
 * start; after each successful open, authConn resends the last stored credential request.
 */
package com.tencent.tiny;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.tencent.tiny.base.CalledByNative;
import com.tencent.tiny.base.TinyUidToken;
import com.tencent.tiny.base.TinyWakeLock;
import com.tencent.tiny.header.TinyDeviceInfos;
import com.tencent.tiny.header.TinyIpInfo;
import com.tencent.tiny.iptransform.ITinyIPTrans;
import com.tencent.tiny.iptransform.TinyIPTransResult;
import com.tencent.tiny.network.INetworkListener;
import com.tencent.tiny.network.NetworkReceiver;
import com.tencent.tiny.push.TinyPushMessages;
import com.tencent.tiny.util.AppFrontBackHelper;
import com.tencent.tiny.util.TinyNetWorkUtil;
import com.tencent.tiny.util.TinyReqItem;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements ITinyReport so the same instance can be handed to native code as its report listener
 * and can also fan reports out; the network and app-status hooks keep native code told about
 * connectivity and foreground state.
 */
public class TinyChannel implements ITinyChannel, ITinyReport, INetworkListener, AppFrontBackHelper.IAppStatusListener {
    /**
     * SharedPreferences file and key under which onIPList saves the server IP list and
     * generateIPList reads it back.
     */
    private static final String TINY_SP_DATA_KEY = "TinyStoredData";
    private static final String IP_LIST_KEY = "TINY_IP_LIST";

    /**
     * Optional sink for log(); when null, log() falls back to android.util.Log.
     */
    private static TinyLogger sLogger;
    public static final String TINY_LOG = "TinyChannel";
    public static final String FANCY_TAG = "TinyFancyTag ";
    /**
     * Set only by loadSo() after the native library loads; methods that check it return early or a
     * default value while it is false.
     */
    private static boolean soLoaded;

    /**
     * Static, so every instance shares it; onFront and onBack set it, and tryWakeLock and onPing
     * take a wake lock only while it is true.
     */
    public static boolean sBackground = false;
    /**
     * Start time of the current connection attempt; onOpen and onClose subtract it to log the
     * cost, and onClose resets it so each retry is timed from the previous failure.
     */
    private long startOpenTime;

    /**
     * Per-request listeners keyed by native sequence number; sendMsg adds entries on the caller's
     * thread and onMessage/onError remove them on the main thread, so each entry fires at most
     * once.
     */
    Map<Long, TinyReqItem> mTinyReqMap = new ConcurrentHashMap<Long, TinyReqItem>();
    /**
     * Main-looper handler, created only when the library loaded; every callback that reaches a
     * listener is posted through it.
     */
    Handler mainHandler;
    /**
     * Last credentials and request body; authConn resends them after each open, and updateUidToken
     * keeps the old reqData when only the token changes.
     */
    private TinyUidToken mTinyToken;
    /**
     * True from open() or internalReOpen until onOpen or a give-up branch in reOpen/onClose;
     * onClose retries only while it is set, and onNetworkChange does not reconnect while it is
     * set.
     */
    private boolean isOpening = false;
    /**
     * Candidate server IPs for retries; replaced by generateIPList from preferences, by
     * setAppIdIpList, and by onIPList from native code.
     */
    private List<String> ipList = new ArrayList<>();
    /**
     * Index of the IP that getIPResolvedHost returns while isReOpen is set.
     */
    private int retryIndex = 0;
    /**
     * reOpen gives up once retryIndex has moved away from this value.
     */
    private int retryStartIndex = 0;//开始轮询的index
    /**
     * Set after firstRetry has picked a random start; later failures step retryIndex instead of
     * picking again.
     */
    private boolean isFirstReOpened = false;
    /**
     * While true, getIPResolvedHost takes the IP from ipList instead of the transformer, open()
     * skips reloading ipList, and onOpen reports the raced IP instead of DNS cost.
     */
    private boolean isReOpen = false;
    Context mContext;
    /**
     * Arguments of the last open(), kept so reOpen and internalReOpen can repeat the connection.
     */
    private final OpenParam openParam = new OpenParam();
    /**
     * Only the initial value is 2; getIPResolvedHost later sets 1 or 0, and getDnsIpType turns it
     * into the tag in the success and failure log lines.
     */
    private int dnsIpType = 2;//0：http 1:本地列表 2:localdns
    /**
     * IP of the latest attempt, logged by onOpen and onClose; it keeps its old value when no IP
     * was substituted.
     */
    private String currentUsingIp = "";
    /**
     * Single worker so the blocking DNS lookup and pings in reportIPOpenCost stay off the caller's
     * and main threads.
     */
    private final ExecutorService threadPool = Executors.newSingleThreadExecutor();
    /**
     * Last state from onNetworkChange; reOpen and onClose give up instead of retrying while it is
     * false.
     */
    private boolean mIsNetworkEnable = true;

    /**
     * Native channel handle; 0 means none exists, createChannel does nothing while it is nonzero,
     * and destroyChannel sets it back to 0.
     */
    private long channel = 0;
    /**
     * Copy-on-write, so the main-thread loops over it are not disturbed by add or remove calls
     * from other threads.
     */
    Set<TinyListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Receivers of the report callbacks, which loop over it on the main thread.
     */
    Set<ITinyReport> reportListeners = new HashSet<>();

    /**
     * Optional host-to-IP resolver that getIPResolvedHost uses for normal, non-retry opens.
     */
    private ITinyIPTrans ipTransformer;
    /**
     * List given to setAppIdIpList; ipList gets a copy, so later replacements of ipList leave this
     * list as it was.
     */
    private List<String> appIdIpList;

    /**
     * Channel types for jfCreateChannel; createChannel uses REQUEST_TYPE_WS.
     */
    public static final int REQUEST_TYPE_WS = 0;
    public static final int REQUEST_TYPE_QUIC = 1;

    static {
        // Tries to load the library when the class initializes; the constructor tries again in
        // case this attempt failed.
        loadSo();
    }

    /**
     * Without the native library no handler is created, and the methods that check soLoaded do
     * nothing.
     */
    public TinyChannel() {
        loadSo();
        if (!soLoaded) {
            return;
        }
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onNetworkChange(boolean isNetworkEnable) {
        mIsNetworkEnable = isNetworkEnable;
        if (!soLoaded) {
            return;
        }

        TinyIpInfo tinyIpInfo = new TinyIpInfo(mContext);
        log(Log.INFO, FANCY_TAG + "onNetworkChange:" + isNetworkEnable + ",ipType:" + tinyIpInfo.getIpType() + ",networkType:" + tinyIpInfo.getNetworkType());
        jfSetNetworkStatus(channel, isNetworkEnable, tinyIpInfo.getIpType(), tinyIpInfo.getNetworkType());
        if (!isOpening && isConnected()) {
            jfCloseACC(channel);
        }

        if (isNetworkEnable && !isOpening && !isConnected()) {
            reOpen();
        }
    }

    @Override
    public void onFront() {
        log(Log.INFO, FANCY_TAG + "onFront");
        sBackground = false;
        jfSetIsBackground(sBackground);
    }

    @Override
    public void onBack() {
        log(Log.INFO, FANCY_TAG + "onBack");
        sBackground = true;
        jfSetIsBackground(sBackground);
    }

    /**
     * Static, so one logger serves every instance; it can't be set before the static initializer
     * runs, so a load failure there goes to android.util.Log.
     */
    public static void setTinyLogger(TinyLogger logger) {
        sLogger = logger;
    }

    public static TinyLogger getTinyLogger() {
        return sLogger;
    }

    /**
     * Passes the value straight to native code; unlike most native calls, this one takes no
     * channel handle.
     */
    public void setTimeout(long timeout) {
        if (!soLoaded) {
            return;
        }
        jfSetTimeout(timeout);
    }

    /**
     * Order matters: mContext is set before generateIPList and initNetReceiver use it,
     * createChannel runs before any native call that needs the handle, and device info is sent
     * before jfOpen starts connecting. firstRetry and reOpen also call this with the saved
     * openParam; isReOpen then keeps the current ipList, and getURLAndHeader uses
     * ipList[retryIndex]. context must be an Application, because it is cast for
     * AppFrontBackHelper. The outcome arrives later through onOpen or onClose.
     */
    public void open(Context context, String url, String extraHeaders, int appId, String uid,
                     String appVersion, String tinyCacheDir, String customInfo) {
        if (!soLoaded) {
            return;
        }
        mContext = context;
        startOpenTime = System.currentTimeMillis();
        generateIPList();
        generateOpenParam(url, extraHeaders, appId, uid, appVersion, tinyCacheDir, customInfo);
        createChannel();
        initNetReceiver();
        jfSetEventListener(channel, this);
        jfSetTinyReportListener(channel, this);

        initLog(tinyCacheDir);
        initDeviceInfo(context, tinyCacheDir, customInfo);

        Uri uri = Uri.parse(url);
        if (uri == null) {
            onClose();
            return;
        }

        // pair.first is the URL with the host possibly replaced by an IP and platform=1 appended;
        // pair.second carries the Host header for the original name.
        Pair<String, String> pair = getURLAndHeader(uri);
        jfOpen(channel, pair.first, pair.second, appId, uid, appVersion, tinyCacheDir);
        AppFrontBackHelper.register((Application) this.mContext, this);
        log(Log.INFO, FANCY_TAG + "init tiny , current tinyVersion:6.0.2-reconnect_improve" +
                " appId=" + appId + " uid=" + uid +
                " appVersion=" + appVersion + " tinyCacheDir=" + tinyCacheDir + " customInfo=" + customInfo);
        // Set last, after jfOpen; onClose uses it to tell a failed attempt from a dropped
        // connection.
        isOpening = true;
    }

    /**
     * Keeps the original host in a Host header, so the server still sees the domain when the URL
     * points at an IP. The IP, port, scheme and extra header come from getIPResolvedHost. Example:
     * host h with IP a.b.c.d and port 8443 gives authority "a.b.c.d:8443" and header "Host:
     * h\r\n". With port 0, the IP alone replaces the whole authority, so any original port is
     * dropped.
     */
    private Pair<String, String> getURLAndHeader(Uri uri) {
        String host = uri.getHost();
        //http头部传输HOST
        String header = "Host: " + host + "\r\n";
        Uri.Builder builder = uri.buildUpon();
        TinyIPTransResult ipTransResult = getIPResolvedHost(host);
        openParam.host = host;
        if (!TextUtils.isEmpty(ipTransResult.ip)) {
            if (ipTransResult.extraInfo.port != 0) {
                // The ip:port form goes through encodedAuthority, so the colon stays as written.
                builder.encodedAuthority(ipTransResult.ip + ":" + ipTransResult.extraInfo.port);
            } else {
                builder.authority(ipTransResult.ip);
            }
        }
        if (!TextUtils.isEmpty(ipTransResult.extraInfo.scheme)) {
            builder.scheme(ipTransResult.extraInfo.scheme);
        }
        if (!TextUtils.isEmpty(ipTransResult.extraInfo.extraHeader)) {
            header += ipTransResult.extraInfo.extraHeader;
        }
        // platform=1 is appended after the rewrite, so it ends up at the end of the final query.
        return Pair.create(appendUrlPlatform(builder.build().toString()), header);
    }

    /**
     * Creates the cache directory and an empty tiny.report file in it if either is missing; a
     * failure is only logged, and open() carries on.
     */
    private void initLog(String cacheDir) {
        File file = new File(cacheDir);
        if (!file.exists()) {
            log(Log.INFO, "isMakeDir=" + file.mkdirs());
        }
        File reportFile = new File(cacheDir + "/tiny.report");
        if (!reportFile.exists()) {
            try {
                reportFile.createNewFile();
            } catch (IOException e) {
                log(Log.WARN, "create report file fail ");
            }
        }
    }

    /**
     * Uses the current channel handle, which stays 0 until open() creates one.
     */
    public void initReliablePush(String httpUrl, Bundle bundle) {
        if (!soLoaded) {
            return;
        }
        jfInitReliablePush(channel, httpUrl, bundle);
    }

    /**
     * Snapshot of open()'s arguments; host and ip are filled in later by getURLAndHeader and
     * getIPResolvedHost.
     */
    private void generateOpenParam(String url, String extraHeaders, int appId, String uid, String appVersion,
                                   String tinyCacheDir, String customInfo) {
        openParam.url = url;
        openParam.extraHeaders = extraHeaders;
        openParam.appId = appId;
        openParam.uid = uid;
        openParam.appVersion = appVersion;
        openParam.tinyCacheDir = tinyCacheDir;
        openParam.customInfo = customInfo;
    }

    /**
     * Skipped during a retry, so the list that retryIndex is walking isn't swapped mid-round. An
     * empty stored set leaves the current list, such as one from setAppIdIpList, in place. The
     * list is rebuilt from a Set, so its order need not match the order in which it was saved.
     */
    private void generateIPList() {
        if (!isReOpen) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(TINY_SP_DATA_KEY, Context.MODE_PRIVATE);
            Set<String> hashSet = sharedPreferences.getStringSet(IP_LIST_KEY, new HashSet<String>());
            if (!hashSet.isEmpty()) {
                ipList = new ArrayList<>(hashSet);
            }
        }
    }

    /**
     * Unlike initReliablePush, the native call takes no channel handle.
     */
    public void unInitReliablePush() {
        if (!soLoaded) {
            return;
        }
        jfUnInitReliablePush();
    }

    /**
     * Chooses between giving up, a plain reconnect and an IP-list retry. Without network it clears
     * the retry state and reports NoNetwork, so the next network-up event starts fresh. When
     * nothing is opening, as in the onNetworkChange case, it reconnects through internalReOpen
     * with normal host resolution. Otherwise this is a failed attempt: the first failure picks a
     * random start, and each later failure steps to the next index; both paths call open() again.
     */
    private void reOpen() {
        if (!mIsNetworkEnable) {//无网络时，记录重试初始值，网络恢复时立即重试
            isFirstReOpened = false;
            isReOpen = false;
            Bundle bundle = new Bundle();
            bundle.putString("logModule", "TinyReOpen");
            bundle.putString("cmd", "NoNetwork");
            onLogReport(bundle);
            isOpening = false;
            return;
        }
        // Trace with 3 IPs and start 1: firstRetry tries index 1; its failure moves retryIndex to
        // 2 and tries that IP; the next failure finds 2 != 1 and stops with IPExceeded. This check
        // comes before the isOpening branch, so an empty ipList also blocks the plain reconnect.
        if (ipList == null || ipList.isEmpty() || (retryIndex != retryStartIndex && isFirstReOpened)) {//如果ip已经尝试一轮就退出尝试
            Bundle bundle = new Bundle();
            bundle.putString("logModule", "TinyReOpen");
            bundle.putString("cmd", "IPExceeded");
            onLogReport(bundle);
            log(Log.ERROR, FANCY_TAG + "ip exceeded");
            isOpening = false;
            isFirstReOpened = false;
            isReOpen = false;
            return;
        }
        if (!isOpening) {
            isFirstReOpened = false;
            isReOpen = false;
            internalReOpen();
            return;
        }
        // Set before open(), so generateIPList keeps ipList and getIPResolvedHost picks
        // ipList[retryIndex].
        isReOpen = true;
        if (!isFirstReOpened) {
            firstRetry();
        } else {
            // Wraps around: with 4 IPs, index 3 steps to 0.
            retryIndex = (retryIndex + 1) % ipList.size();
            open(mContext, openParam.url, openParam.extraHeaders, openParam.appId, openParam.uid,
                    openParam.appVersion, openParam.tinyCacheDir, openParam.customInfo);
        }
    }

    /**
     * Reuses the existing channel through jfreOpen instead of jfOpen, and skips createChannel,
     * device info and IP-list loading. It returns quietly if open() never ran, because
     * openParam.url is then still null. isReOpen is false here, so the IP comes from the
     * transformer if one is set.
     */
    private void internalReOpen() {
        if (openParam.url == null) {
            return;
        }
        Uri uri = Uri.parse(openParam.url);
        if (uri == null) {
            onClose();
            return;
        }

        Pair<String, String> pair = getURLAndHeader(uri);
        jfreOpen(channel, pair.first, pair.second, openParam.appId, openParam.uid,
                openParam.appVersion, openParam.tinyCacheDir);
        AppFrontBackHelper.register((Application) this.mContext, this);
        log(Log.INFO, FANCY_TAG + "reopen tiny , current tinyVersion:6.0.2-reconnect_improve" +
                " appId=" + openParam.appId + " uid=" + openParam.uid +
                " appVersion=" + openParam.appVersion + " tinyCacheDir=" + openParam.tinyCacheDir +
                " customInfo=" + openParam.customInfo);
        isOpening = true;
    }

    /**
     * Picks a random start in ipList and opens with it. isFirstReOpened is set after open() has
     * been issued, so the next failure takes the stepping branch in reOpen.
     */
    private void firstRetry() {
        retryStartIndex = (new Random()).nextInt(ipList.size());//随机列表中的索引值
        retryIndex = retryStartIndex;
        open(mContext, openParam.url, openParam.extraHeaders, openParam.appId, openParam.uid,
                openParam.appVersion, openParam.tinyCacheDir, openParam.customInfo);
        isFirstReOpened = true;
    }

    /**
     * During a retry it takes ipList[retryIndex] and marks the source as the IP list; openParam.ip
     * is not updated in that case. Otherwise it asks the transformer and records the returned IP;
     * a null result is replaced by an empty one, so the caller always gets an object. With neither
     * a retry nor a transformer, dnsIpType and currentUsingIp keep their previous values.
     */
    private TinyIPTransResult getIPResolvedHost(String host) {
        TinyIPTransResult retResult = new TinyIPTransResult();
        if (isReOpen) {
            retResult.ip = ipList.get(retryIndex);
            dnsIpType = 1;
            currentUsingIp = retResult.ip;
            return retResult;
        }
        if (ipTransformer != null) {
            retResult = ipTransformer.getIPWithDomain(host);
            if (retResult != null) {
                dnsIpType = 0;
                currentUsingIp = retResult.ip;
                openParam.ip = retResult.ip;
            } else {
                retResult = new TinyIPTransResult();
            }
        }
        return retResult;
    }

    /**
     * Native switch that takes no channel handle.
     */
    public void setForbidPull(boolean forbid) {
        if (!soLoaded) {
            return;
        }
        jfSetForbidPull(forbid);
    }

    public void setForbidPush(boolean forbid) {
        if (!soLoaded) {
            return;
        }
        jfSetForbidPush(forbid);
    }

    /**
     * Passes the lowercase toString, so PRE becomes "pre".
     */
    public void setEnv(EnvType envType) {
        if (!soLoaded) {
            return;
        }
        jfSetEnv(envType.toString());
    }

    /**
     * Examples: "/ws" gives "/ws?platform=1", "/ws?" gives "/ws?platform=1", and "/ws?a=1" gives
     * "/ws?a=1&platform=1".
     */
    private String appendUrlPlatform(String url) {
        String ret;
        if (url.contains("?")) {
            if (url.endsWith("?")) {
                ret = url + "platform=1";
            } else {
                ret = url + "&platform=1";
            }
        } else {
            ret = url + "?platform=1";
        }
        return ret;
    }

    /**
     * Hands device details and the current IP type and network type to the channel, so it needs
     * the handle from createChannel.
     */
    private void initDeviceInfo(Context ctx, String tinyCacheDir, String customInfo) {
        log(Log.INFO, "initDeviceInfo:" + tinyCacheDir + "-" + customInfo);
        TinyDeviceInfos deviceInfos = new TinyDeviceInfos(ctx, customInfo);
        TinyIpInfo tinyIpInfo = new TinyIpInfo(ctx);
        jfSetDeviceInfo(channel, deviceInfos.getImsi(), deviceInfos.getPhoneModel(),
                deviceInfos.getOs(), deviceInfos.getCustomInfo(), tinyCacheDir,
                tinyIpInfo.getIpType(), tinyIpInfo.getNetworkType());
    }

    /**
     * Registers for connectivity changes, which arrive in onNetworkChange; without a context
     * nothing is registered.
     */
    private void initNetReceiver() {
        if (mContext != null) {
            log(Log.INFO, "initNetReceiver");
            NetworkReceiver.register(mContext);
            NetworkReceiver.addNetworkListener(this);
        } else {
            log(Log.ERROR, "initNetReceiver but context is null,please set correct context");
        }
    }

    /**
     * Removes only this listener; NetworkReceiver.register is not undone here.
     */
    private void unregisterNetwork() {
        log(Log.INFO, "unregisterNetwork");
        NetworkReceiver.removeNetworkListener(this);
    }

    /**
     * Token type 1 with a sub-type; wxConn uses type 2 and thirdPartyConn type 0, each through
     * unifiedConn.
     */
    public long qqConn(String uid, int tokenSubType, byte[] qqToken, byte[] reqData, TinyReqListener reqListener) {
        return unifiedConn(uid, 1, tokenSubType, qqToken, reqData, reqListener);
    }

    public long wxConn(String uid, byte[] wxToken, byte[] reqData, TinyReqListener reqListener) {
        return unifiedConn(uid, 2, 0, wxToken, reqData, reqListener);
    }

    public long thirdPartyConn(String uid, byte[] thirdPartyToken, byte[] reqData, TinyReqListener reqListener) {
        return unifiedConn(uid, 0, 0, thirdPartyToken, reqData, reqListener);
    }

    /**
     * Updates the native credentials before sending tiny.unifiedConn, then stores uid, token and
     * data so authConn can resend the same request after a reconnect. It returns the sendMsg
     * sequence number, which is 0 without the library.
     */
    public long unifiedConn(String uid, int tokenType, int tokenSubType, byte[] token, byte[] data,
                            TinyReqListener reqListener) {
        updateUidToken(uid, tokenType, tokenSubType, token);
        long seq = sendUnifiedConn(data, reqListener);
        mTinyToken = new TinyUidToken(uid, tokenType, tokenSubType, token, data);
        return seq;
    }

    /**
     * Type 1 needs a sub-type, so this overload rejects it with a RuntimeException; other types
     * get sub-type 0.
     */
    public void updateUidToken(String uid, int tokenType, byte[] newToken) {
        if (tokenType == 1) {
            throw new RuntimeException("Tiny updateUidToken QQ, should input UserQqTokenType");
        }
        updateUidToken(uid, tokenType, 0, newToken);
    }

    /**
     * Keeps the previous request body, so authConn still has something to resend. Without the
     * library it does nothing, and mTinyToken stays unchanged.
     */
    public void updateUidToken(String uid, int tokenType, int tokenSubType, byte[] newToken) {
        if (!soLoaded) {
            return;
        }
        jfUpdateUidToken(channel, uid, tokenType, tokenSubType, newToken);
        byte[] data = mTinyToken == null ? null : mTinyToken.reqData;
        mTinyToken = new TinyUidToken(uid, tokenType, tokenSubType, newToken, data);
        log(Log.INFO, FANCY_TAG + String.format("updateUidToken tokenType:%s token:%s uid:%s", tokenType, String.valueOf(newToken), uid));
    }

    @Override
    public TinyUidToken getUidToken() {
        return mTinyToken;
    }

    /**
     * Returns null without the library.
     */
    public String getGuid() {
        if (!soLoaded) {
            return null;
        }
        return jfGetGuid(channel);
    }

    public String getAPPQua() {
        if (!soLoaded) {
            return null;
        }
        log(Log.INFO, "getAPPQua");
        return jfGetAPPQua(channel);
    }

    /**
     * The parameter named channel hides the field, so this.channel is the handle passed to native
     * code.
     */
    public void setAPPQua(String appKey, String app_ver, String channel, String apn, String model,
                          String release) {
        if (!soLoaded) {
            return;
        }
        log(Log.INFO, "setAPPQua");
        jfSetAPPQua(this.channel, appKey, app_ver, channel, apn, model, release);
    }

    /**
     * Logging out switches to an anonymous connection; onKickOut calls this with no data and no
     * listener.
     */
    public long logout(byte[] data, TinyReqListener reqListener) {
        log(Log.INFO, FANCY_TAG + String.format("logout"));
        return anonymousConn(data, reqListener);
    }

    /**
     * Uses the native guid as uid, with token type 3 and an empty token, sends tiny.anonymousConn,
     * and stores the token so authConn resends it. Without the library it returns -111, unlike the
     * 0 that sendMsg returns.
     */
    public long anonymousConn(byte[] data, TinyReqListener reqListener) {
        if (!soLoaded) {
            return -111L;
        }
        final String uid = jfGetGuid(channel);
        updateUidToken(uid, 3, "".getBytes());
        long seq = sendAnonymousConn(data, reqListener);
        mTinyToken = new TinyUidToken(uid, 3, "".getBytes(), data);
        return seq;
    }

    private long sendAnonymousConn(byte[] data, TinyReqListener reqListener) {
        log(Log.INFO, FANCY_TAG + String.format("sendAnonymousConn, connected:%s", isConnected()));
        return sendMsg("tiny.anonymousConn", data, reqListener);
    }

    private long sendUnifiedConn(byte[] data, TinyReqListener reqListener) {
        log(Log.INFO, FANCY_TAG + String.format("sendUnifiedConn, connected:%s", isConnected()));
        return sendMsg("tiny.unifiedConn", data, reqListener);
    }

    /**
     * Removes the network and foreground hooks, closes the connection and clears the native
     * listeners before destroying the handle. Destroying resets channel to 0, so a later open()
     * creates a new one. mTinyReqMap and the Java listeners are left as they are.
     */
    public void close() {
        if (!soLoaded) {
            return;
        }
        log(Log.INFO, "close");
        unregisterNetwork();
        AppFrontBackHelper.unRegister(this);
        jfClose(channel);
        jfSetEventListener(channel, null);
        jfSetTinyReportListener(channel, null);
        destroyChannel();
    }

    /**
     * Raw send that bypasses the request map, so there is no sequence number and no reply routing.
     */
    public void sendText(String text) {
        if (!soLoaded) {
            return;
        }
        tryWakeLock();
        jfSendText(channel, text);
    }

    public void sendBinary(byte[] data) {
        if (!soLoaded) {
            return;
        }
        tryWakeLock();
        jfSendBinary(channel, data);
    }

    /**
     * These overloads fill in an empty header, no listener, or both.
     */
    public long sendMsg(String cmd, byte[] data) {
        return sendMsg(cmd, "", data, null);
    }

    public long sendMsg(String cmd, byte[] data, TinyReqListener reqListener) {
        return sendMsg(cmd, "", data, reqListener);
    }

    public long sendMsg(String cmd, String reqHeader, byte[] data) {
        return sendMsg(cmd, reqHeader, data, null);
    }

    @Override
    public long sendMsg(String cmd, String reqHeader, byte[] data, TinyReqListener reqListener) {
        if (!soLoaded) {
            log(Log.ERROR, FANCY_TAG + "so not Loaded");
            return 0;
        }
        tryWakeLock();
        long seqNo = jfSendMsg(channel, cmd, reqHeader, data);
        addToReqMap(seqNo, cmd, data, reqListener);
        log(Log.INFO, FANCY_TAG + "sendMsg cmd=" + cmd + " seqNo=" + seqNo);
        return seqNo;
    }

    /**
     * Acknowledges a push by its message id over the native channel.
     */
    private void sendPushAckMsg(long pushMsgId) {
        log(Log.INFO, "sendPushAckMsg:" + pushMsgId);
        jfSendPushAckMsg(channel, pushMsgId);
    }

    /**
     * If a later send gets the same seqNo, its entry replaces the earlier one.
     */
    private void addToReqMap(long seqNo, String cmd, byte[] data, TinyReqListener listener) {
        if (null == listener || seqNo < 0) {
            return;
        }
        TinyReqItem item = new TinyReqItem(listener, seqNo, cmd, data);
        mTinyReqMap.put(seqNo, item);
    }

    /**
     * Called by sendText, sendBinary and sendMsg before handing data to native code; outside the
     * background it does nothing.
     */
    private void tryWakeLock() {
        if (sBackground) {
            TinyWakeLock.getInstance().acquire(mContext, 10000L);
        }
    }

    /**
     * Returns false without the library.
     */
    public boolean isConnected() {
        if (!soLoaded) {
            return false;
        }
        return jfIsConnected(channel);
    }

    @Override
    public void addEventListener(TinyListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeEventListener(TinyListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setIpTransformer(ITinyIPTrans ipTransformer) {
        this.ipTransformer = ipTransformer;
    }

    /**
     * Replaces ipList with a copy at once, even in the middle of a retry. At the next open(),
     * generateIPList swaps it out only if preferences hold a stored list.
     */
    public void setAppIdIpList(List<String> appIdIpList) {
        this.appIdIpList = appIdIpList;
        this.ipList = new ArrayList<>(this.appIdIpList);
        log(Log.INFO, String.format("TINY_DNS_IPLIST_USER, ip:%s", ipList));
    }

    /**
     * Null is ignored; the set drops duplicates.
     */
    public void addTinyReportListener(ITinyReport listener) {
        if (listener == null) {
            return;
        }
        reportListeners.add(listener);
    }

    public void removeTinyReportListener(ITinyReport listener) {
        if (listener == null) {
            return;
        }
        reportListeners.remove(listener);
    }

    /**
     * Keeps a nonzero handle, so an open() repeated for a retry reuses the same channel.
     */
    private void createChannel() {
        if (!soLoaded) {
            return;
        }
        if (channel != 0) {
            log(Log.INFO, "createChannel but channel!=0, " + channel);
            return;
        }
        channel = jfCreateChannel(REQUEST_TYPE_WS);
        log(Log.INFO, FANCY_TAG + "createChannel:" + channel);
    }

    /**
     * Does nothing when no handle exists; otherwise frees it and sets channel to 0.
     */
    private void destroyChannel() {
        if (!soLoaded) {
            return;
        }
        if (channel == 0) {
            return;
        }
        jfDestroyChannel(channel);
        log(Log.INFO, FANCY_TAG + "destroyChannel:" + channel);
        channel = 0;
    }

    /**
     * Compares the transformer's IP with a system DNS lookup of host, and all four fields start as
     * "0". With no transformer IP the report goes out at once. Otherwise the lookup and pings run
     * on threadPool. Costs are filled in only when the two IPs differ and a ping returned a
     * positive value. An unknown host still sends the report with whatever was gathered.
     */
    private void reportIPOpenCost(final String host, final String ip) {
        final Bundle bundle = new Bundle();
        bundle.putString("localdns_ip", "0");
        bundle.putString("httpdns_ip", "0");
        bundle.putString("localdns_cost", "0");
        bundle.putString("httpdns_cost", "0");

        if (TextUtils.isEmpty(ip)) {
            onIPTransformReport(bundle);
        } else {
            bundle.putString("httpdns_ip", ip);
            threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        String localDNSIp = InetAddress.getByName(host).getHostAddress();
                        if (!TextUtils.isEmpty(localDNSIp)) {
                            bundle.putString("localdns_ip", localDNSIp);

                            if (!TextUtils.equals(localDNSIp, ip)) {
                                double localDnsCost = TinyNetWorkUtil.ping(localDNSIp);
                                double httpDnsCost = TinyNetWorkUtil.ping(ip);
                                if (localDnsCost > 0) {
                                    bundle.putString("localdns_cost", Double.toString(localDnsCost));
                                }
                                if (httpDnsCost > 0) {
                                    bundle.putString("httpdns_cost", Double.toString(httpDnsCost));
                                }
                            }
                        }
                        onIPTransformReport(bundle);
                    } catch (UnknownHostException e) {
                        onIPTransformReport(bundle);
                    }
                }
            });
        }
    }

    @CalledByNative
    private void onOpen() {
        log(Log.INFO, FANCY_TAG + "onOpen");
        long current = System.currentTimeMillis();
        long cost = current - startOpenTime;
        log(Log.INFO, String.format("TINY_DNS_%s_SUCC, ip:%s, cost:%s", getDnsIpType(), currentUsingIp, cost));
        if (isReOpen) {
            Bundle bundle = new Bundle();
            // Read before isReOpen is cleared below, while retryIndex still points at the IP that
            // connected.
            bundle.putString("race_ip", ipList.get(retryIndex));
            onIPRaceReport(bundle);
        } else {
            reportIPOpenCost(openParam.host, openParam.ip);
        }
        isOpening = false;
        isReOpen = false;
        isFirstReOpened = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                authConn();
                for (TinyListener listener : listeners) {
                    listener.onOpen();
                }
            }
        });
    }

    /**
     * Resends the last stored request without a listener, so its reply goes to the broadcast
     * listeners. With no token yet, it starts anonymously through anonymousConn, which stores a
     * token for next time.
     */
    final void authConn() {
        if (mTinyToken != null) {
            if (mTinyToken.isAnonymous()) {
                log(Log.INFO, FANCY_TAG + "tryReAuthConn anonymous:" + mTinyToken);
                sendAnonymousConn(mTinyToken.reqData, null);
            } else {
                log(Log.INFO, FANCY_TAG + "tryReAuthConn unifiedConn:" + mTinyToken);
                sendUnifiedConn(mTinyToken.reqData, null);
            }
        } else {
            log(Log.INFO, FANCY_TAG + "firstAuthConn");
            anonymousConn(null, null);
        }
    }

    @CalledByNative
    private void onMessage(final long seqNo, final String cmd, final byte[] data) {
        log(Log.INFO, FANCY_TAG + "onMessage seqNo=" + seqNo + " cmd=" + cmd);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mTinyReqMap && mTinyReqMap.containsKey(seqNo)) {
                    TinyReqItem reqItem = mTinyReqMap.remove(seqNo);
                    if (null != reqItem && reqItem.reqListener != null) {
                        reqItem.reqListener.onMessage(seqNo, cmd, reqItem.reqData, data);
                        return;
                    }
                }
                for (TinyListener listener : listeners) {
                    listener.onMessage(seqNo, cmd, data);
                }
            }
        });
    }

    @CalledByNative
    private void onPush(final TinyPushMessages tinyPushMessages) {
        log(Log.INFO, FANCY_TAG + "onPush come:" + tinyPushMessages);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (TinyListener listener : listeners) {
                    listener.onPush(tinyPushMessages);
                }
            }
        });
    }

    @CalledByNative
    private void onClose() {
        log(Log.INFO, FANCY_TAG + "onClose");
        long current = System.currentTimeMillis();
        long cost = current - startOpenTime;
        startOpenTime = current;
        log(Log.INFO, String.format("TINY_DNS_%s_FAILED, ip:%s, cost:%s", getDnsIpType(), currentUsingIp, cost));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (TinyListener listener : listeners) {
                    listener.onClose();
                }
            }
        });
        if (isOpening) {
            if (mIsNetworkEnable) {
                reOpen();
            } else {
                isOpening = false;
                isFirstReOpened = false;
                isReOpen = false;
            }
        }
    }

    /**
     * Other values show as "noKnow:" followed by the number.
     */
    private String getDnsIpType() {
        if (dnsIpType == 0) {
            return "HTTPDNS";
        } else if (dnsIpType == 1) {
            return "IPLIST";
        } else if (dnsIpType == 2) {
            return "LOCALDNS";
        } else {
            return "noKnow:" + dnsIpType;
        }
    }

    @CalledByNative
    private void onPing() {
        log(Log.INFO, FANCY_TAG + "onPing");
        if (sBackground) {
            TinyWakeLock.getInstance().acquire(mContext, 1000L);
        }
    }

    @CalledByNative
    private void onError(final long seqNo, final String cmd, final int channelCode,
                         final int errorCode, final String errorMsg, final byte[] data) {
        log(Log.INFO, FANCY_TAG + "onError seqNo=" + seqNo + " cmd=" + cmd + " channelCode=" + channelCode +
                " errorCode=" + errorCode + " errorMsg=" + errorMsg);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mTinyReqMap && mTinyReqMap.containsKey(seqNo)) {
                    TinyReqItem reqItem = mTinyReqMap.remove(seqNo);
                    if (null != reqItem && reqItem.reqListener != null) {
                        reqItem.reqListener
                                .onError(seqNo, cmd, channelCode, errorCode, errorMsg, reqItem.reqData, data);
                        return;
                    }
                }
                for (TinyListener listener : listeners) {
                    listener.onError(seqNo, cmd, channelCode, errorCode, errorMsg, data);
                }
            }
        }, 1);
    }

    @CalledByNative
    private void onKickOut(final int code, final String reason) {
        log(Log.INFO, FANCY_TAG + "onKickOut code" + code + " reason=" + reason);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (TinyListener listener : listeners) {
                    listener.onKickOut(code, reason);
                }
            }
        });
        logout(null, null);
    }

    @CalledByNative
    private void onIPList(ArrayList<String> remoteIPList) {
        if (remoteIPList != null && !remoteIPList.isEmpty()) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(TINY_SP_DATA_KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putStringSet(IP_LIST_KEY, new HashSet<>(remoteIPList));
            editor.apply();
            this.ipList = remoteIPList;
            log(Log.INFO, String.format("TINY_DNS_IPLIST_UPDATE, ip:%s", remoteIPList));
        }
    }

    @Override
    @CalledByNative
    public void onTinyEventReport(final Bundle retBundle) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ITinyReport listener : reportListeners) {
                    if (null != listener) {
                        listener.onTinyEventReport(retBundle);
                    }
                }
            }
        });
    }

    @Override
    @CalledByNative
    public void onReqStartReport(final Bundle retBundle) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ITinyReport listener : reportListeners) {
                    if (null != listener) {
                        listener.onReqStartReport(retBundle);
                    }
                }
            }
        });
    }

    @Override
    @CalledByNative
    public void onReqSucReport(final Bundle retBundle) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ITinyReport listener : reportListeners) {
                    if (null != listener) {
                        listener.onReqSucReport(retBundle);
                    }
                }
            }
        });
    }

    @Override
    @CalledByNative
    public void onReqFailReport(final Bundle retBundle) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ITinyReport listener : reportListeners) {
                    if (null != listener) {
                        listener.onReqFailReport(retBundle);
                    }
                }
            }
        });
    }

    @Override
    @CalledByNative
    public void onPushReport(final Bundle retBundle) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ITinyReport listener : reportListeners) {
                    if (null != listener) {
                        retBundle.putString("project", "sdk_student_android");
                        listener.onPushReport(retBundle);
                    }
                }
            }
        });
    }

    @Override
    public void onLogReport(final Bundle retBundle) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ITinyReport listener : reportListeners) {
                    if (null != listener) {
                        listener.onLogReport(retBundle);
                    }
                }
            }
        });
    }

    @Override
    public void onIPTransformReport(final Bundle retBundle) {
        addReportField(retBundle);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ITinyReport listener : reportListeners) {
                    if (null != listener) {
                        listener.onIPTransformReport(retBundle);
                    }
                }
            }
        });
    }

    /**
     * env is EnvType.PROD.name(), the uppercase "PROD", not the lowercase toString that setEnv
     * uses; user_ip comes from the native channel.
     */
    private void addReportField(Bundle bundle) {
        bundle.putString("cmd", "tiny.httpdns");
        bundle.putString("result_code", "0");
        bundle.putString("ret_code", "0");
        bundle.putString("env", EnvType.PROD.name());
        bundle.putString("user_ip", jfGetUserIp(channel));
        bundle.putString("protocol_type", "websocket");
    }

    @Override
    public void onIPRaceReport(final Bundle retBundle) {
        addReportField(retBundle);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ITinyReport listener : reportListeners) {
                    if (null != listener) {
                        listener.onIPRaceReport(retBundle);
                    }
                }
            }
        });
    }

    /**
     * Goes to sLogger when one is set, otherwise to android.util.Log, under the tag TinyChannel;
     * any level other than the five shown is dropped.
     */
    public static void log(int level, String msg) {
        if (null != sLogger) {
            switch (level) {
                case Log.VERBOSE:
                    sLogger.v(TINY_LOG, msg);
                    break;
                case Log.DEBUG:
                    sLogger.d(TINY_LOG, msg);
                    break;
                case Log.INFO:
                    sLogger.i(TINY_LOG, msg);
                    break;
                case Log.WARN:
                    sLogger.w(TINY_LOG, msg);
                    break;
                case Log.ERROR:
                    sLogger.e(TINY_LOG, msg);
                    break;
                default:
                    break;
            }
        } else {
            switch (level) {
                case Log.VERBOSE:
                    android.util.Log.v(TINY_LOG, msg);
                    break;
                case Log.DEBUG:
                    android.util.Log.d(TINY_LOG, msg);
                    break;
                case Log.INFO:
                    android.util.Log.i(TINY_LOG, msg);
                    break;
                case Log.WARN:
                    android.util.Log.w(TINY_LOG, msg);
                    break;
                case Log.ERROR:
                    android.util.Log.e(TINY_LOG, msg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns true at once after an earlier success. A failure is logged and leaves soLoaded
     * false, so the next call tries again.
     */
    public static boolean loadSo() {
        if (soLoaded) {
            return true;
        }
        try {
            System.loadLibrary("Tiny");
            soLoaded = true;
        } catch (Throwable t) {

            log(Log.DEBUG, "load so failtd" + Log.getStackTraceString(t));
            return false;
        }
        return true;
    }

    /**
     * Plain holder; reOpen, internalReOpen and reportIPOpenCost read its fields.
     */
    private static class OpenParam {
        int appId;
        String appVersion;
        String url;
        String extraHeaders;
        String tinyCacheDir;
        String uid;
        String customInfo;
        String host;
        String ip;
    }

    /**
     * One method per log level; log() calls one of them for each message.
     */
    public interface TinyLogger {
        void v(String tag, String msg);

        void d(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);

        void e(String tag, String msg);
    }

    /**
     * Every callback arrives on the main thread, because each caller posts through mainHandler.
     * onMessage and onError reach these listeners only when no per-request listener has claimed
     * the sequence number.
     */
    public interface TinyListener {
        void onOpen();

        void onMessage(long seqNo, String cmd, byte[] data);

        void onPush(TinyPushMessages tinyPushMessages);

        void onError(long seqNo, String cmd, int channelCode, int errorCode, String errorMsg, byte[] data);

        void onClose();

        void onKickOut(int code, String reason);
    }

    /**
     * toString gives the lowercase string that setEnv passes to native code.
     */
    public enum EnvType {
        DEV {
            @Override
            public String toString() {
                return "dev";
            }
        },
        TEST {
            @Override
            public String toString() {
                return "test";
            }
        },
        PRE {
            @Override
            public String toString() {
                return "pre";
            }
        },
        PROD {
            @Override
            public String toString() {
                return "prod";
            }
        }
    }

    /**
     * Native methods of the Tiny library; most take the handle that jfCreateChannel returns.
     */
    private native long jfCreateChannel(int type);

    private native void jfDestroyChannel(long channel);

    private native boolean jfIsOpened(long channel);

    private native void jfOpen(long channel, String url, String extraHeaders, int appId, String uid, String appVersion,
                               String tinyCacheDir);

    private native void jfClose(long channel);

    private native void jfInitReliablePush(long channel, String httpUrl, Bundle bundle);

    private native void jfUnInitReliablePush();

    /**
     * Returns the sequence number that sendMsg uses as the mTinyReqMap key.
     */
    private native long jfSendMsg(long channel, String cmd, String extraHeader, byte[] data);

    private native void jfSendText(long channel, String data);

    private native void jfSendBinary(long channel, byte[] data);

    private native void jfSendPushAckMsg(long channel, long pushMsgId);

    private native boolean jfIsConnected(long channel);

    private native void jfCloseACC(long channel);

    private native void jfSetTimeout(long timeout);

    private native void jfreOpen(long channel, String url, String extraHeaders, int appId, String uid, String appVersion,
                                 String tinyCacheDir);

    private native void jfSetNetworkStatus(long channel, boolean isNetEnable, int ipType, int networkType);

    private native void jfSetIsBackground(boolean isBackground);

    private native void jfSetForbidPull(boolean forbid);

    private native void jfSetForbidPush(boolean forbid);

    private native void jfSetEnv(String env);

    private native void jfUpdateUidToken(long channel, String uid, int tokenType, int tokenSubType, byte[] token);

    private native String jfGetAPPQua(long channel);

    private native void jfSetAPPQua(long channel, String appKey, String app_ver, String channel2, String apn,
                                    String model, String release);

    private native String jfGetGuid(long channel);

    private native String jfGetUserIp(long channel);

    private native void jfSetEventListener(long channel, Object object);

    private native void jfSetTinyReportListener(long channel, Object object);

    private native void jfSetDeviceInfo(long channel, String imsi, String phoneModel, String os, String customInfo, String tinyCacheDir, int ipType, int networkType);
}
