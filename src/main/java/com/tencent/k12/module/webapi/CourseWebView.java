/*
 * A web view for course pages that filters and rewrites each URL before loading it, joins its
 * hosting activity's life cycle and login/logout events, and can lay an overlay over a page that
 * failed. Every constructor stores the context and then runs init, which may forbid offline
 * loading, asks the stored settings whether offline is disabled, registers the life-cycle listener
 * and adds the event observers; doOnDestroy removes those observers again. The static flags
 * prefetched, offlinePrefetched and proxyOpen are shared by all instances. The first two limit
 * each prefetch path to one successful run, and proxyOpen, set by refreshIsOpenWebViewProxy,
 * decides whether URLs get their domain replaced.
 */
package com.tencent.k12.module.webapi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.edu.webview.EduWebView;
import com.tencent.edu.webview.offline.HtmlCheckUpdate;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.applife.LifeCycleListener;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.commonview.activity.BaseActivity;
import com.tencent.k12.flutter.BaseFlutterActivity;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.observer.LoginObserver;
import com.tencent.k12.kernel.login.observer.LogoutObserver;
import com.tencent.k12.kernel.tde.TdeEnvUtil;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.k12.module.webapi.commonwebplugin.CommonWebPluginList;

import java.util.ArrayList;
import java.util.List;

public class CourseWebView extends EduWebView {
    /**
     * Set once prefetch has loaded its page and never reset here, so later prefetch calls return
     * at once.
     */
    private static boolean prefetched = false;
    /**
     * Set by prefetchAfterOfflineUpdate; once true it also blocks prefetch, while prefetched alone
     * does not block prefetchAfterOfflineUpdate.
     */
    private static boolean offlinePrefetched = false;

    private EventObserverHost eventObserverHost = new EventObserverHost();
    private LifeCycleListener lifeCycleListener = new CourseWebViewLifeCycleListener(this, null);
    /**
     * Both observers share eventObserverHost, are added to EventMgr in addEventObservers and
     * removed in doOnDestroy; doOnClear skips that removal.
     */
    private LoginObserver loginObserver = new LoginCookieObserver(this, eventObserverHost);
    private LogoutObserver logoutObserver = new LogoutCookieObserver(this, eventObserverHost);
    /**
     * Read at call time by every load method and stays false until refreshIsOpenWebViewProxy runs.
     */
    private static boolean proxyOpen = false; // 记录是否是开启代理模式

    private Context context;
    private String uin;
    /**
     * Overlay attached to this view's parent by showFailedFrame; while null, showFailedFrame
     * returns without doing anything.
     */
    private View failedFrame;
    // 本页面加载过的地址
    public List<String> urlHistory = new ArrayList<>();

    public CourseWebView(Context context) {
        super(context);
        // The context is stored before init because init checks whether it is a BaseActivity or a
        // BaseFlutterActivity.
        this.context = context;
        init();
    }

    public CourseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CourseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * 用当前Activity预加载prefetch页面
     */
    public static void prefetch() {
        if (prefetched || offlinePrefetched) {  // only do once for this preload
            return;
        }

        // With no current activity nothing loads and the flag stays false, so a later call tries
        // again.
        Activity activity = AppRunTime.getInstance().getCurrentActivity();
        if (activity != null) {
            CourseWebView courseWebView = new CourseWebView(activity);
            String defaultDomain = "tutor.example";
            String businessId = "2379";// k12 key
            long currentTime = KernelUtil.currentTimeMillis();
            // For a current time of 12345 the query becomes _bid=2379&startTime=12345.
            String url = String.format("https://" + defaultDomain + "/prefetch.html?_bid=%s&startTime=%d", businessId, currentTime);
            // This temporary view loads through loadUrlForLocal, so the same file: filter and
            // proxy rewrite apply.
            courseWebView.loadUrlForLocal(url);
            prefetched = true;
        }
    }

    /**
     * Runs the same prefetch load once after an offline package update, whether or not prefetch
     * has already run.
     */
    public static void prefetchAfterOfflineUpdate() {
        if (offlinePrefetched) {
            return;
        }

        Activity activity = AppRunTime.getInstance().getCurrentActivity();
        if (activity != null) {
            CourseWebView courseWebView = new CourseWebView(activity);
            courseWebView.loadUrlForLocal(String.format(
                    "https://tutor.example/prefetch.html?_bid=2379&startTime=%d", System.currentTimeMillis()));
            offlinePrefetched = true;
        }
    }

    private void init() {
        try {
            // A version that cannot be parsed, null included, throws NumberFormatException; it is
            // caught below, and the offline settings are left unchanged.
            int curH5Version = Integer.parseInt(HtmlCheckUpdate.getLocalH5Version());
            // When offline mode applies to this business id and version, offline loading is
            // forbidden through the static EduWebView setter; in debug builds, web content
            // debugging is also turned on.
            if (OfflinePackageMgr.getInstance().isOfflineMode("2379", curH5Version)) {
                EduWebView.setForbiddenOffline(true);
                if (BuildDef.debug) {
                    setWebContentsDebuggingEnabled(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 查询禁用离线包设置
        SettingUtil.getIsForbiddenOffline(new WebViewDbReadCallback(this));

        // Only BaseActivity and BaseFlutterActivity hosts receive the life-cycle listener; any
        // other context gets none.
        if (context instanceof BaseActivity) {
            // 生命周期处理
            BaseActivity activity = (BaseActivity) context;
            if (activity != null) {
                activity.addLifeCycleListener(lifeCycleListener);
            }
        } else if (context instanceof BaseFlutterActivity) {
            BaseFlutterActivity activity = (BaseFlutterActivity)context;
            if (activity != null) {
                activity.addLifeCycleListener(lifeCycleListener);
            }
        }
        // 事件通知添加Observer
        addEventObservers();
    }

    @Override
    protected void initWeb() {
        // 初始化Webview
        if (!EduWebView.isWebViewInited()) {
            boolean enabled = FileUtils.isSDCardMounted();
            EduWebView.InitWebView(getContext().getApplicationContext(), CommonWebPluginList.plugins,
                    enabled, false, FileUtils.getStorageDirectory());
        }
        super.initWeb();
    }

    // -------事件通知相关--------------Begin-----------//
    // 添加事件通知Observer
    private void addEventObservers() {
        EventMgr.getInstance().addEventObserver("ev_Login", loginObserver);
        EventMgr.getInstance().addEventObserver("ev_Loginout", logoutObserver);
    }

    @Override
    public void doOnDestroy() {
        super.doOnDestroy();
        // 删除事件通知Observer,防止内存泄露
        EventMgr.getInstance().delEventObserver("ev_Login", loginObserver);
        EventMgr.getInstance().delEventObserver("ev_Loginout", logoutObserver);
    }

    /**
     * Runs only the parent's teardown and leaves the login and logout observers registered.
     */
    public void doOnClear() {
        super.doOnDestroy();
    }

    @Override
    public void loadUrl(String url) {
        // An empty URL, or one that starts with file: after trimming, is dropped silently; when
        // proxyOpen is set, replaceTdeDomain rewrites the URL before the parent loads it.
        // loadUrlInternal, loadUrlForLocal and loadUrlOrg repeat these three steps.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        url = url.trim();
        if (url.startsWith("file:")) {
            return;
        }
        url = proxyOpen ? TdeEnvUtil.replaceTdeDomain(url) : url;
        super.loadUrl(url);

    }

    @Override
    protected void loadUrlInternal(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        url = url.trim();
        if (url.startsWith("file:")) {
            return;
        }
        url = proxyOpen ? TdeEnvUtil.replaceTdeDomain(url) : url;
        super.loadUrlInternal(url);
    }

    @Override
    public void loadUrlForLocal(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        url = url.trim();
        if (url.startsWith("file:")) {
            return;
        }
        url = proxyOpen ? TdeEnvUtil.replaceTdeDomain(url) : url;
        super.loadUrlForLocal(url);
    }

    @Override
    public void loadUrlOrg(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        url = url.trim();
        if (url.startsWith("file:")) {
            return;
        }
        url = proxyOpen ? TdeEnvUtil.replaceTdeDomain(url) : url;
        super.loadUrlOrg(url);
    }

    /**
     * Only empty URLs are dropped here; loading goes through the parent's loadUrlOrg.
     */
    public void loadUrlForFile(String url) {
        if (TextUtils.isEmpty(url)){
            return;
        }
        url = proxyOpen ? TdeEnvUtil.replaceTdeDomain(url) : url;
        url = url.trim();
        super.loadUrlOrg(url);  // 不过滤file:开头的地址
    }

    // 记录当前登录帐号
    public void setUin(String uin) {
        this.uin = uin;
    }

    /**
     * 页面加载失败时盖在网页上的视图, 加入到本 view 的父容器中
     */
    public void setFailedFrame(View failedFrame) {
        this.failedFrame = failedFrame;
        // Installs a FailedFrameClient in place of any web view client set earlier.
        setWebViewClient(new FailedFrameClient(this));
    }

    final void showFailedFrame(boolean show) {
        if (failedFrame == null) {
            return;
        }
        // The overlay is attached only on a show call, only when it has no parent yet and only
        // when this view sits in a ViewGroup; hiding keeps it attached and sets it to GONE.
        if (show && failedFrame.getParent() == null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).addView(failedFrame);
        }
        failedFrame.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // 设置离线包更新渠道
    public static void setUpdateChannel(boolean enabled) {
        EduWebView.setUpdateChannel(enabled);
    }

    /**
     * 获取是否需要使用Proxy的功能
     */
    public static void refreshIsOpenWebViewProxy() {
        // Every load method reads proxyOpen at call time, so a change here affects only loads
        // started after this call.
        proxyOpen = TdeEnvUtil.isWebProxyOpen();
    }
}
