/*
 * Holds the process-wide state for carrier one-tap login: it configures the mobile verification
 * SDK, decides whether the local phone number must be fetched again, starts that fetch, and caches
 * the returned number, token and carrier details. getMobile first asks needGetMobileFromNet, which
 * throttles by the time since the last attempt and by the age of the cached data. If a fetch is
 * needed, getMobile records the attempt, initialises the SDK if it is not yet set up, and hands a
 * PhoneNumberCallback to the SDK, which writes the result back through setMobileInfo. After clear,
 * the next getMobile always fetches.
 */
package com.tencent.k12.kernel.login.mobile.model;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.MemoryDB;
import com.tencent.k12.kernel.UserDB;
import com.tencent.oedmobileverifyexample.OEDMobileVerify;
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr;

/**
 * 运营商验证接口
 */
public class OEDMobileInstance {
    // oed运营商号码一键登陆
    private static final String APP_ID = "<APP_ID>";
    private static final String APP_KEY = "<APP_KEY>";
    private static final String APP_SECRET = "<APP_SECRET>";
    private static final String PRODUCT_NAME = "k12";
    private static final String DNS_DOMAIN = "tutor.example";

    /**
     * Holds the last successful result and is null after clear; getMobileInfo and setMobileInfo
     * recreate it when needed.
     */
    private OEDMobileInfo mobileInfo;
    /**
     * KernelUtil time of the last fetch attempt, or 0 if there has been none; used for the 3000 ms
     * throttle.
     */
    private long lastRequestTime;
    /**
     * Counts the attempts since construction or the last clear, whether they succeed or not.
     */
    private int requestCount;

    /**
     * Static, so initHttpDNS sets up HTTP DNS at most once per process.
     */
    private static boolean dnsInitialized = false;

    public static OEDMobileInstance getInstance() {
        return instance;
    }

    /**
     * Built when the class is initialised, so the SDK logger is registered on first use of this
     * class.
     */
    private static final OEDMobileInstance instance = new OEDMobileInstance();

    private OEDMobileInstance() {
        mobileInfo = new OEDMobileInfo();
        lastRequestTime = 0;
        requestCount = 0;
        OEDMobileVerify.setMVLog(new MobileLogPrinter());
    }

    public void initHttpDNS(Context context) {
        if (dnsInitialized) {
            return;
        }
        // Uses the same credentials and TTL value of 1000 as the init info built further down.
        OEDMobileVerify.initHttpDns(context, APP_ID, APP_KEY, APP_SECRET, true, 1000);
        dnsInitialized = true;
    }


    /**
     * 设置一些运营商的信息，包括运营商的类型，渠道，验证方式等信息。
     */
    public void setMobileInfo(String mobile, String token, int carrierType, int verifyType, int channel) {
        if (mobileInfo == null) {
            mobileInfo = new OEDMobileInfo();
        }
        mobileInfo.carrierType = carrierType;
        mobileInfo.channel = channel;
        mobileInfo.mobile = mobile;
        mobileInfo.token = token;
        mobileInfo.verifyType = verifyType;
        // The cache time stamp that needGetMobileFromNet uses to treat data older than five
        // minutes as stale.
        mobileInfo.updateTime = KernelUtil.currentTimeMillis();
    }


    /**
     * 获取运营商信息。
     */
    public OEDMobileInfo getMobileInfo() {
        if (mobileInfo == null) {
            mobileInfo = new OEDMobileInfo();
        }
        return mobileInfo;
    }

    /**
     * The checks run in order. More than five attempts returns true. Otherwise, an attempt under
     * 3000 ms ago returns false. Otherwise, a cached number and token return false unless
     * updateTime is positive and more than 300000 ms old. Anything else, including a null or empty
     * cache, returns true. Example: 2 attempts, the last 10 s ago, data cached 6 minutes ago gives
     * true; the same case with data cached 1 minute ago gives false.
     */
    public boolean needGetMobileFromNet() {

        if (requestCount > 5) { // 如果请求次数大于5，直接返回true
            return true;
        }

        if (lastRequestTime > 0 && KernelUtil.currentTimeMillis() - lastRequestTime < 3000) {
            // 请求太频繁了，不允许请求
            return false;
        }

        if (mobileInfo != null) {
            if (!TextUtils.isEmpty(mobileInfo.mobile) && !TextUtils.isEmpty(mobileInfo.token)) {
                if (KernelUtil.currentTimeMillis() - mobileInfo.updateTime > 5 * 60 * 1000 && mobileInfo.updateTime > 0) {
                    LogUtils.i("splash11111", "need refresh 1");
                    return true;
                }
                return false;
            }
        }

        LogUtils.i("splash11111",  "need refresh");
        return true;
    }

    // 初始化运营商信息

    public static void initMobileVerifySDK(Context context) {
        // The device id comes from the in-memory MemoryDB and falls back to the stored UserDB
        // value when it is empty.
        String deviceId = (String) MemoryDB.get("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils.i("StartupInitMobileVerifySDK", "no memcache get deviceId from db");
            deviceId = UserDB.readValue("deviceId");
        }

        // Holds the same values that getMobileInitInfo builds, so a change to one should be
        // matched in the other.
        OEDMobileVerifyMgr.OEDMobileInitInfo info = new OEDMobileVerifyMgr.OEDMobileInitInfo();
        info.dnsToken = APP_SECRET;
        info.dnsKey = APP_KEY;
        info.dnsId = APP_ID;
        info.appId = PRODUCT_NAME;
        info.dnsEnabled = true;
        info.dnsTtl = 1000;
        info.bizId = KernelConfig.DebugConfig.o;
        info.deviceNo = deviceId;
        info.additional = "fudao";
        info.host = DNS_DOMAIN;
        LogUtils.e("OEDMobileVerifyMgr", "initVerifyMobile");
        OEDMobileVerifyMgr.getInstance().initVerifyMobile(AppRunTime.getInstance().getApplication(), info);
    }

    /**
     * The callback may be null. When no fetch is needed, it gets true at once on the caller's
     * thread; otherwise the result arrives later through PhoneNumberCallback.
     */
    public void getMobile(final IGetMobileCallback callback) {
        if (!needGetMobileFromNet()) {// 不需要刷新运营商信息，直接返回true
            if (callback != null) {
                callback.onResult(true);
            }
            LogUtils.i("splash11111", "no need to refresh");
            return;
        }

        // Recorded before the SDK call, so another getMobile within 3 s is throttled while this
        // request is still running.
        lastRequestTime = KernelUtil.currentTimeMillis();
        requestCount++;
        LogUtils.i("splash11111",  "need to verify mobile");

        // 获取设备号
        String deviceId = (String) MemoryDB.get("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils.i("splash11111", "no memcache get deviceId from db");
            deviceId = UserDB.readValue("deviceId");
        }

        LogUtils.i("splash11111", "deviceId=%s", deviceId);
        // Handles the case where initMobileVerifySDK did not run earlier.
        if (!OEDMobileVerifyMgr.getInstance().hasInited()) {
            LogUtils.e("OEDMobileVerifyMgr", "has not inited before");
            OEDMobileVerifyMgr.getInstance().initVerifyMobile(AppRunTime.getInstance().getApplication(), getMobileInitInfo());
        }

        OEDMobileVerifyMgr.getInstance().getLocalPhoneNumber(AppRunTime.getInstance().getApplication(), new PhoneNumberCallback(callback));
    }

    /**
     * 清空信息
     */
    public void clear() {
        mobileInfo = null;
        requestCount = 0;
        lastRequestTime = 0;
    }

    /**
     * success is true when cached data is reused or the SDK returns result code 0, and false for
     * any other code.
     */
    public interface IGetMobileCallback {
        /**
         * 获取号码完成
         */
        void onResult(boolean success);
    }

    /**
     * 运行商信息二次封装
     */
    public class OEDMobileInfo {
        /**
         * Filled only by setMobileInfo with values passed through from the SDK result.
         */
        public String mobile;
        public String token;
        public int carrierType;
        public int verifyType;
        public int channel;
        public long updateTime;
    }

    /**
     * Used by getMobile when the SDK reports that it is not initialised.
     */
    public OEDMobileVerifyMgr.OEDMobileInitInfo getMobileInitInfo(){
        String deviceId = (String) MemoryDB.get("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils.i("StartupInitMobileVerifySDK", "no memcache get deviceId from db");
            deviceId = UserDB.readValue("deviceId");
        }

        OEDMobileVerifyMgr.OEDMobileInitInfo info = new OEDMobileVerifyMgr.OEDMobileInitInfo();
        info.dnsToken = APP_SECRET;
        info.dnsKey = APP_KEY;
        info.dnsId = APP_ID;
        info.appId = PRODUCT_NAME;
        info.dnsEnabled = true;
        info.dnsTtl = 1000;
        info.bizId = KernelConfig.DebugConfig.o;
        info.deviceNo = deviceId;
        info.additional = "fudao";
        info.host = DNS_DOMAIN;
        return info;
    }
}
