package com.tencent.edu.webview;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.edu.utils.EduLog;
import com.tencent.edu.webview.csc.ICscQuery;
import com.tencent.edu.webview.offline.HtmlCheckUpdate;
import com.tencent.edu.webview.plugin.PluginInfo;
import com.tencent.edu.webview.plugin.WebViewPluginEngine;
import com.tencent.edu.webview.util.MiscUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's web view: JS bridge to the registered plugins, offline packages, and the login
 * cookies of the app's domains.
 */
public class EduWebView extends WebView {
    private static final String TAG = "EduWebView";
    /** the domains of the app's pages, which get the login cookies */
    static final String[] COOKIE_DOMAINS = {"tutor.example", "tutoring.example", "fudao.example", "edu.example", "app.example"};

    /**
     * The test environment gateway: while open, pages are loaded with its token.
     */
    public interface TdeEnvListener {
        boolean isTdeOpen();

        String getToken();
    }

    /**
     * A cookie the page set through the bridge; expiresTime is its lifetime in milliseconds.
     */
    public static class CookieInfo {
        public final String key;
        public final String value;
        public final long expiresTime;

        public CookieInfo(String key, String value, long expiresTime) {
            this.key = key;
            this.value = value;
            this.expiresTime = expiresTime;
        }
    }

    private static volatile boolean webViewInited;
    private static ICscQuery csc;
    private static volatile boolean forbiddenOffline;
    private static volatile boolean updateFromCloud;
    private static String fromSource = "";
    private static TdeEnvListener tdeEnvListener;
    private static EduWebCookie webCookie;
    private static final Map<String, String> userCookies = new LinkedHashMap<>();
    private static final Map<String, CookieInfo> extraCookies = new HashMap<>();

    private WebViewPluginEngine pluginEngine;
    /** _bid of the loaded page: its offline package serves the page's resources */
    String businessId;

    public EduWebView(Context context) {
        super(context);
        initWeb();
    }

    public EduWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWeb();
    }

    public EduWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWeb();
    }

    /**
     * Marks the web layer ready; clearCache (after an app update) drops the web view's disk cache.
     */
    public static void InitWebView(Context context, PluginInfo[] plugins, boolean sdcardEnabled, boolean clearCache,
                                   String storageDir) {
        CookieManager.getInstance().setAcceptCookie(true);
        if (clearCache) {
            MiscUtil.deleteDirectory(context.getCacheDir().getPath() + "/WebView");
        }
        webViewInited = true;
        EduLog.i(TAG, "InitWebView sdcard:" + sdcardEnabled + " clear:" + clearCache + " dir:" + storageDir);
    }

    public static boolean isWebViewInited() {
        return webViewInited;
    }

    protected void initWeb() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        super.setWebViewClient(new EduWebViewClient(this, null));
    }

    public void setPluginEngine(WebViewPluginEngine engine) {
        if (pluginEngine != null && pluginEngine != engine) {
            pluginEngine.onDestroy();
        }
        pluginEngine = engine;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(new EduWebViewClient(this, client));
    }

    /**
     * true when the url is a JS bridge call or a plugin handled it.
     */
    boolean handleRequest(String url) {
        return pluginEngine != null && pluginEngine.handleRequest(url);
    }

    void onPageEvent(String url, int status) {
        if (pluginEngine != null) {
            pluginEngine.handleEvent(url, status);
        }
    }

    @Override
    public void loadUrl(String url) {
        loadUrlInternal(url);
    }

    protected void loadUrlInternal(String url) {
        if (url == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical() && !TextUtils.isEmpty(uri.getQueryParameter("_bid"))) {
            businessId = uri.getQueryParameter("_bid");
        }
        loadUrlOrg(url);
    }

    /**
     * Loads the page from its offline package when there is one (and offline isn't forbidden);
     * with the cloud update channel on it also checks the package for updates.
     */
    public void loadUrlForLocal(final String url) {
        if (url == null) {
            return;
        }
        if (updateFromCloud) {
            HtmlCheckUpdate.checkUp(getContext(), url, "", new OfflineCheckBack(url));
        }
        if (forbiddenOffline) {
            loadUrlInternal(url);
            return;
        }
        HtmlCheckUpdate.transToLocalUrl(getContext(), url, new HtmlCheckUpdate.TransUrl.AsyncCallBack() {
            @Override
            public void loaded(final String localUrl, String loadMode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadUrlInternal(localUrl);
                    }
                });
            }
        });
    }

    /**
     * Loads the url as it is, with the test environment token while that is open.
     */
    public void loadUrlOrg(String url) {
        TdeEnvListener listener = tdeEnvListener;
        if (listener != null && listener.isTdeOpen()) {
            Map<String, String> headers = new HashMap<>();
            headers.put("tde-token", listener.getToken());
            super.loadUrl(url, headers);
            return;
        }
        super.loadUrl(url);
    }

    public void callJs(final String script) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
    }

    /**
     * Fires a page event: JsBridge.trigger(event, data, source), null objects as {}.
     */
    public void dispatchJsEvent(String event, JSONObject data, JSONObject source) {
        callJs("window.JsBridge&&JsBridge.trigger(" + JSONObject.quote(event) + ","
                + (data == null ? "{}" : data.toString()) + "," + (source == null ? "{}" : source.toString()) + ");");
    }

    public void noticeActivityResume() {
        onResume();
        dispatchJsEvent("activityResume", null, null);
    }

    public void doOnDestroy() {
        if (pluginEngine != null) {
            pluginEngine.onDestroy();
            pluginEngine = null;
        }
        destroy();
    }

    private void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            post(task);
        }
    }

    // ---- settings of the web layer ----

    public static void setCsc(ICscQuery query) {
        csc = query;
    }

    public static ICscQuery getCsc() {
        return csc;
    }

    public static void setForbiddenOffline(boolean forbidden) {
        forbiddenOffline = forbidden;
    }

    public static boolean isForbiddenOffline() {
        return forbiddenOffline;
    }

    /**
     * true: offline packages are updated from the cloud when a page is loaded from one.
     */
    public static void setUpdateChannel(boolean fromCloud) {
        updateFromCloud = fromCloud;
    }

    public static void setFromSource(String source) {
        fromSource = source == null ? "" : source;
    }

    public static String getFromSource() {
        return fromSource;
    }

    public static void setTdeEnvListener(TdeEnvListener listener) {
        tdeEnvListener = listener;
    }

    public static int getTbsCoreVersion(Context context) {
        return QbSdk.getTbsVersion(context);
    }

    /**
     * No X5 SDK is linked, so its version is 0.
     */
    public static int getTbsSDKVersion(Context context) {
        return 0;
    }

    // ---- login cookies ----

    /**
     * The login writes its own cookies (see plantCookie).
     */
    public static synchronized void setUserInfo(String uin, EduWebCookie cookie) {
        webCookie = cookie;
        userCookies.clear();
        userCookies.put("uin", uin == null ? "" : uin);
    }

    /**
     * isA2: key is the A2 ticket of a WeChat login; else key and psKey are the QQ skey and pskey.
     * An empty uin clears the login cookies.
     */
    public static synchronized void setUserInfo(String uin, String key, String psKey, boolean isA2) {
        webCookie = null;
        userCookies.clear();
        userCookies.put("uin", uin);
        if (isA2) {
            userCookies.put("uid_a2", key);
        } else {
            userCookies.put("skey", key);
            userCookies.put("p_skey", psKey);
        }
    }

    /**
     * A phone (or other A2) login with its uid types.
     */
    public static synchronized void setUserInfo(String uin, String a2, String psKey, String originLoginType,
                                                int loginType, boolean isQQ, boolean isMobile) {
        webCookie = null;
        userCookies.clear();
        userCookies.put("uin", uin);
        userCookies.put("uid_uin", uin);
        userCookies.put("uid_a2", a2);
        userCookies.put("uid_type", String.valueOf(loginType));
        userCookies.put("uid_origin_uid_type", originLoginType);
        if (isQQ) {
            userCookies.put("p_skey", psKey);
        }
        userCookies.put("uid_is_mobile", isMobile ? "1" : "0");
    }

    /**
     * Writes the login cookies and the page-set cookies into every app domain.
     */
    public static synchronized void plantCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        Date expires = new Date(System.currentTimeMillis() + 10 * 3600 * 1000L);
        for (String domain : COOKIE_DOMAINS) {
            if (webCookie != null) {
                webCookie.setCookie(cookieManager, domain, "/");
            }
            for (Map.Entry<String, String> entry : userCookies.entrySet()) {
                String value = entry.getValue() == null ? "" : entry.getValue();
                cookieManager.setCookie(domain, cookie(entry.getKey(), value, domain, expires));
            }
            for (CookieInfo info : extraCookies.values()) {
                cookieManager.setCookie(domain, cookie(info.key, info.value, domain,
                        new Date(System.currentTimeMillis() + info.expiresTime)));
            }
        }
        cookieManager.flush();
    }

    private static String cookie(String key, String value, String domain, Date expires) {
        return key + "=" + value + ";Domain=" + domain + ";Path=/;expires=" + expires.toGMTString();
    }

    public static synchronized void setExtraCookie(CookieInfo info) {
        extraCookies.put(info.key, info);
        CookieManager cookieManager = CookieManager.getInstance();
        for (String domain : COOKIE_DOMAINS) {
            cookieManager.setCookie(domain, cookie(info.key, info.value, domain,
                    new Date(System.currentTimeMillis() + info.expiresTime)));
        }
    }

    public static synchronized CookieInfo getCookie(String key) {
        return extraCookies.get(key);
    }

    public static synchronized void removeCookie(String key) {
        extraCookies.remove(key);
        CookieManager cookieManager = CookieManager.getInstance();
        for (String domain : COOKIE_DOMAINS) {
            cookieManager.setCookie(domain, cookie(key, "", domain, new Date(0)));
        }
    }

    /**
     * The Cookie header the app's pages get, for native requests made on their behalf.
     */
    public static String getAllCookie() {
        String cookie = CookieManager.getInstance().getCookie("https://" + COOKIE_DOMAINS[0]);
        return cookie == null ? "" : cookie;
    }

    private static final class OfflineCheckBack implements HtmlCheckUpdate.CheckUp.LoadedBack {
        final String url;

        OfflineCheckBack(String url) {
            this.url = url;
        }

        @Override
        public void loaded(int flag) {
            EduLog.i(TAG, "offline check " + url + " :" + flag);
        }

        @Override
        public void onReport(int flag) {
        }
    }
}
