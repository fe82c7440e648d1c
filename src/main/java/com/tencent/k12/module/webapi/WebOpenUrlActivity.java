/*
 * Hosts a CourseWebView that loads the URL from the launching intent and lays out the action bar
 * and status bar according to an "overlay" extra, an overlay query parameter or page-name
 * substrings. parseIntentParams and initWebView run before super.onCreate, and setupWebView runs
 * after setContentView so that it can find the views. Back presses can be handed to the page: a JS
 * event is sent, pendingBackCount and interceptedBack are updated through the
 * IJsBackEventHandleListener callbacks, and a delayed task is posted. Activity results are routed
 * back to the page, either through dispatchJsEvent or through the callbacks stored by request id.
 * The actionBarShown flag is shared by the overlay bar, setBarView and the right-side items, and
 * it decides whether normal or highlight styling is shown.
 */
package com.tencent.k12.module.webapi;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ActionBarContainer;

import com.tencent.edu.utils.IntentUtils;
import com.tencent.edu.webview.EduWebView;
import com.tencent.edu.webview.plugin.WebViewPluginEngine;
import com.tencent.k12.R;
import com.tencent.k12.common.compat.WindowCompat;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.misc.HomeWatcherReceiver;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.DeviceInfo;
import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.URLDecodeUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.commonview.FloatWindow.TopMaskView;
import com.tencent.k12.commonview.actionbar.BaseActionBar;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.actionbar.ShareCommonBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.commonview.widget.TimerTextView;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.album.Helper.RequestCode;
import com.tencent.k12.module.camera.CameraLog;
import com.tencent.k12.module.camera.HomeworkUploadMgr;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.LoaderOption;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.k12.module.speaking.AudioRecorder;
import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase;
import com.tencent.k12.module.webapi.commonwebplugin.CommonWebPluginList;
import com.tencent.k12.module.webapi.misc.IJsBackEventHandleListener;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the back-event listener so that JS plugins can report each reply (onResponded) and
 * whether the page keeps intercepting back presses (onInterceptComplete).
 */
public class WebOpenUrlActivity extends CommonActionBarActivity implements IJsBackEventHandleListener {
    /**
     * onActivityResult sends this request code to handleTakePhotoResult, which answers a stored JS
     * callback.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final String LOG_TAG = "WebOpenUrlActivity";


    /**
     * Extras read from the photo result intent: tag and thumbnail are copied into the JSON sent to
     * the page, and request holds the callback id.
     */
    public static final String EXTRA_TAG = "tag";
    public static final String EXTRA_THUMBNAIL = "thumbnail";

    public static final String EXTRA_REQUEST = "request";

    private static final int REQUEST_CODE_PERMISSION = 0x10001;
    private static final int REQUEST_CODE_SETTINGS = 0x10002;
    private FrameLayout rootLayout = null;

    //  overlay 模式, actionbar 透明覆盖在网页上
    private boolean overlayMode = false;

    //  是否隐藏 actionbar 底部分割线
    private boolean hideBottomView = false;

    /**
     * 等待 h5 响应的 back 事件数
     */
    int pendingBackCount = 0;

    /**
     * 是否拦截了系统的back事件
     */
    boolean interceptedBack = false;
    /**
     * Raised together with pendingBackCount on every intercepted press, and never lowered anywhere
     * in this class.
     */
    int interceptCount = 0;


    /**
     * 全局浮层
     */
    FrameLayout overlayLayer = null;
    /**
     * Created the first time loadOverlayImage runs, then reused for every later image.
     */
    private ImageView overlayImage = null;


    /**
     * Marks results from openFileChooser so that onActivityResult can hand them to uploadCallback
     * or uploadCallbackLollipop.
     */
    private static final int IMAGE_CHOOSER_REQUEST_CODE = 10000;
    /**
     * Set only in setupOverlayLayer. removeOverlayLayer needs it to detach the overlay window.
     */
    WindowManager windowManager;
    /**
     * Set to null in onDestroy after destroy(), so the methods that can run late check it for null
     * first.
     */
    CourseWebView webView;
    /**
     * Stores the URL after one decode in parseIntentParams. onCreate and onNewIntent decode it
     * again before calling loadUrlForLocal.
     */
    private String url;
    private String title;
    private HomeWatcherReceiver homeWatcher = null;
    /**
     * Maps a JS request id to its plugin callback. addCallback creates it lazily, and onDestroy
     * clears it and sets it to null.
     */
    private Map<String, IReactAndWebPluginBase.CallBack> jsCallbacks;

    /**
     * onResume re-shows the overlay only when it is pending, currently GONE and layerSuppressed is
     * false, and then clears this flag.
     */
    boolean layerPendingShow = false;
    boolean layerSuppressed = false;


    /**
     * 是否隐藏系统ActionBar
     */
    private boolean hideActionBar = false;

    /**
     * 麦克风授权监听是否已经注销
     */
    private boolean microGrantUnregistered = false;


    /**
     * The parent of the share bar's content view. Overlay mode changes its background alpha, and
     * it is null when the action bar is hidden.
     */
    View actionBarRootView = null;
    TextView centerTitleView = null;
    /**
     * True selects the opaque bar styling and the highlight colours and URLs in the right-side
     * items. False selects the transparent and normal variants.
     */
    boolean actionBarShown = false;

    /**
     * Keeps the bar's original background while the gray shadow drawable is shown, so that
     * doActionBarAnim(true) can put it back.
     */
    private  Drawable actionBarBackground = null;
    /**
     * Puts only the "url" extra, so the overlay and title extras are left at their defaults when
     * launching from here.
     */
    public static void startWebOpenUrlActivity(Context context, String url) {
        Intent intent = new Intent(context, WebOpenUrlActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public CourseWebView getWebView() {
        return webView;
    }

    /**
     * The override has an empty body, so this hook does no permission work for this activity.
     */
    @Override
    public void checkPermission() {
    }


    /**
     * Does nothing when a receiver is already registered. ACTION_CLOSE_SYSTEM_DIALOGS is broadcast
     * by the system when the home or recent-apps key is pressed.
     */
    private void registerHomeWatcher() {
        if (homeWatcher != null) {
            return;
        }

        homeWatcher = new HomeWatcherReceiver();
        homeWatcher.setHomeKeyWatcher(new HomeKeyWatcher(this));
        IntentFilter intentFilter =
                new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeWatcher, intentFilter);
    }

    /**
     * The null check avoids calling unregisterReceiver twice, which the platform rejects for an
     * unknown receiver. Setting the field to null lets onResume register a fresh receiver.
     */
    private void unregisterHomeWatcher() {
        if (homeWatcher == null) {
            return;
        }
        unregisterReceiver(homeWatcher);
        homeWatcher = null;
    }

    @Override
    protected void onPause() {
        super.onPause();

        unregisterHomeWatcher();
        stopRecordingAndReleaseAudio();
        if (isFinishing()) {
            unregisterMicroGrantObserver();
        }
        // There is no null check here because webView is only set to null in onDestroy, which
        // always comes after onPause.
        webView.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }

        if (shareActionBar != null) {
            shareActionBar.destoryShare();
        }

        unregisterHomeWatcher();

        unregisterPhotoUploadObserver();
        unregisterExamObserver();
        stopTimerIfNeeded();
        resetBottomBorderIfNeeded();

        stopRecordingAndReleaseAudio();
        unregisterMicroGrantObserver();
        // Removing the overlay window here keeps WindowManager from reporting a leaked window
        // after the activity is gone.
        removeOverlayLayer();

        // Dropping the stored callbacks means any photo result that arrives late finds nothing to
        // answer.
        if (jsCallbacks != null) {
            jsCallbacks.clear();
            jsCallbacks = null;
        }
    }

    /**
     * Found and shown only when the action bar is hidden. Otherwise it stays null and
     * navigationBarTakeOver does nothing.
     */
    private View navigationContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        parseIntentParams();
        initWebView();

        // 隐藏actionbar时, 需要处理状态栏
        if (hideActionBar) {
            getSupportActionBar().hide();
        } else  {
            setOverLay(overlayMode);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webopenurl);

        // A hidden bar and overlay mode both make the status bar translucent with dark icons.
        // Otherwise an already translucent bar is cleared and, on API 21 and above, painted white.
        if (hideActionBar) {
            WindowCompat.setStatusBarTranslucent(this);
            WindowCompat.setStatusBarDarkMode(this, true);
        } else if (overlayMode) {
            WindowCompat.setStatusBarTranslucent(this);
            WindowCompat.setStatusBarDarkMode(this, true);
        } else if (WindowCompat.isStatusBarTranslucent(this)) {
            WindowCompat.clearStatusBarTranslucent(this);
            WindowCompat.setStatusBarDarkMode(this, true);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(Color.WHITE);
            }
        }



        // This must come after setContentView, because setupWebView looks up the root layout and
        // the web view by id.
        setupWebView();

        // The URL is recorded in the history even when it is null. Loading only happens for a
        // non-null URL, and any decode or load exception leaves the page blank without a log
        // entry.
        webView.urlHistory.add(url);
        if (null != url) {
            try {
                webView.loadUrlForLocal(URLDecodeUtils.decode(url));
            } catch (Exception e) {
            }
        }

        // 隐藏actionbar时, 需要自己添加关闭按钮
        if (!hideActionBar) {
            setupActionBar();
        } else {
            initNavigationContainer();

        }

        // setupOverlayLayer returns at once for a hidden action bar, so overlayLayer stays null in
        // that mode and showLayer does nothing.
        setupOverlayLayer();
        registerPhotoUploadObserver();
        registerExamObserver();
        logWebEnvironment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // In parseIntentParams, hideActionBar and hideBottomView are only ever set to true, so a
        // value from an earlier intent stays in force here.
        parseIntentParams();
        setupWebView();
        webView.urlHistory.add(url);
        if (null != url) {
            try {
                webView.loadUrlForLocal(URLDecodeUtils.decode(url));
            } catch (Exception e) {
            }
        }

        registerPhotoUploadObserver();
        registerExamObserver();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.noticeActivityResume();
        }

        registerHomeWatcher();

        // 恢复显示等待显示的浮层
        if (layerPendingShow
                && overlayLayer != null
                && overlayLayer.getVisibility() == View.GONE && layerSuppressed == false) {
            overlayLayer.setVisibility(View.VISIBLE);
            layerPendingShow = false;
        }
    }



    private void initWebView() {
        // Global web view setup runs once per process, guarded by isWebViewInited. The Csc adapter
        // is replaced on every call, so it always points at the newest activity.
        if (!EduWebView.isWebViewInited()) {
            // 初始化EduWebView
            EduWebView.InitWebView(getApplicationContext(), CommonWebPluginList.plugins, FileUtils.isSDCardMounted(), false, FileUtils.getStorageDirectory());
        }
        EduWebView.setCsc(new CscQueryAdapter(this));
    }

    private void parseIntentParams() {
        // If the bundle fails the unparcel safety check, the method returns before any field
        // changes, so url keeps its previous value, which is null on first creation.
        Intent intent = getIntent();
        // Intent Key url, 值是需要加载的链接地址
        if (!Utils.isSafeUnparcelBundle(intent)) {
            return;
        }

        url = IntentUtils.safeGetStringFromIntent("url",  intent).trim();
        url = URLDecodeUtils.decode(url);


        // overlay 取值: 1 为 overlay 模式, 2 为隐藏 actionbar
        if (intent.hasExtra("overlay") == true) {
            String isWindow = IntentUtils.safeGetStringFromIntent("overlay", intent);
            if (isWindow.equals("2") == true) {
                hideActionBar = true;
            }
            overlayMode =  isWindow.equals("1");
        } else if (TextUtils.isEmpty(url) == false && url.contains("overlay")) {
            // The mode is read from the query instead. For example, with "...?a=1&overlay=2&b=3"
            // the start index lands just after "overlay=" and the end at the next "&", giving "2",
            // which sets hideActionBar.
            int start =  url.indexOf("overlay=");
            start += "overlay=".length();
            int end = url.indexOf("&", start);
            // When no "&" follows the value, indexOf returns -1, so the value runs to the end of
            // the string. A value that is not numeric is logged and ignored.
            if (end < start) {
                end = url.length();
            }
            String isWindow = url.substring(start, end);
            try {
                int iswin = Integer.parseInt(isWindow);
                if (iswin == 2) {
                    hideActionBar = true;
                }
                if (iswin == 1) {
                    overlayMode = true;
                }
            } catch (NumberFormatException e) {
                LogUtils.d(LOG_TAG, e.getMessage());
            }
        }
        // 若链接中含 course.html 以overlay模式显示
        if (url.contains("course.html?") || url.contains("teacher.html?")) {
            overlayMode = true;
        }
        // 快递单 不显示底部分割线
        if (url.contains("express_list.html")) {
            hideBottomView = true;
        }

        if (url.contains("captcha.html")) {
            hideActionBar = true;
        }
        if (url.contains("exam.html") || url.contains("supervision.html")) {
            hideBottomView = true;
        }

        // Every parsed URL is reported as an "openWebPage" event before the title extra is read.
        Report.customDataBulider().addParam("url", url).submit("openWebPage");
        LogUtils.i("WebOpenUrlActivity", "url: " + url);
        // The title is applied in setupActionBar only when it is not empty. Otherwise the bar
        // keeps whatever title it had.
        title = IntentUtils.safeGetStringFromIntent("title", intent);
    }

    /**
     * 使用 ShareCommonBar 作为 actionbar
     */
    private void setupActionBar() {
        // In overlay mode the bar background and the title colour start at alpha 0, so the page
        // shows through, and the bottom divider is hidden. setBarView later switches them between
        // alpha 0 and 255.
        shareActionBar = new ShareCommonBar(this);
        setActionBar(shareActionBar);

        shareActionBar.setLeftImageView(overlayMode ? R.drawable.actionbar_back : R.drawable.commonactionbar_back);

        centerTitleView = shareActionBar.getCenterTitleView();
        actionBarRootView = (View) shareActionBar.getContentView().getParent();


        if (overlayMode) {
            actionBarRootView.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
            centerTitleView.setTextColor(Color.argb(0, 0, 0, 0));
            // 底部分割线隐藏
            shareActionBar.getBottomView().setVisibility(View.GONE);
        }



        if (hideBottomView) {
            shareActionBar.getBottomView().setVisibility(View.GONE);
        }

        // When useGrayShadow is set, the original background is kept before it is replaced, so
        // that doActionBarAnim(true) can restore it.
        if (useGrayShadow) {
            actionBarBackground = shareActionBar.getContentView().getBackground();
            shareActionBar.getContentView().setBackgroundResource(R.drawable.actionbar_grayshadow);

        }

        if (hideBottomView) {
            shareActionBar.setDeleteUnderline(true);
            shareActionBar.getBottomView().setVisibility(View.GONE);
        }

        // Each listener receives this activity, so clicks on the left, right and centre of the bar
        // can reach the web view and the back logic.
        shareActionBar.setLeftClickedListener(new LeftTitleClickListener(this));

        shareActionBar.setRightClickedListener(new RightTitleClickListener(this));
        shareActionBar.setCenterClickedListener(new CenterTitleClickListener(this));


        if (!TextUtils.isEmpty(title)) {
            shareActionBar.setTitle(title);
        }

    }

    /**
     * Sends the event with empty parameters. The result object is created only to fill the
     * argument and is not read afterwards.
     */
    public void dispatchJSEvent(String event) {
        if (webView == null) {
            return;
        }

        JSONObject jsResult = new JSONObject();
        JSONObject jsParams = new JSONObject();
        webView.dispatchJsEvent(event, jsParams, jsResult);
    }



    /**
     * The translucent status and navigation flags exist only from API 19 onward, so older devices
     * are left unchanged.
     */
    public void makeWebTranslucentTop() {
        if (Build.VERSION.SDK_INT >= 19){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        }
    }

    private void setupWebView() {
        // This runs on every onCreate and onNewIntent, and each run builds a new plugin engine and
        // new chrome, page, long-click and JS bridge objects for the same web view.
        rootLayout=(FrameLayout) findViewById(R.id.root_layout);
        webView = (CourseWebView) findViewById(R.id.webview_openurl);

        //  init Plugin
        WebViewPluginEngine webViewPluginEngine =  new WebViewPluginEngine(webView, this, this.getApplicationContext());
        webViewPluginEngine.RegistPlugins(Utils.getWebCommonWebPluginList());
        webView.setPluginEngine(webViewPluginEngine);

        //  文件选择
        webView.setWebChromeClient(new WebChooserChromeClient(this));

        webView.setWebViewClient(new WebPageClient(this));

        // Below API 17 the bridge is not added at all. From API 17, only methods marked
        // @JavascriptInterface are callable, through window.fudaoClient.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(new JsClientInfo(), "fudaoClient");
        }

        //  其他
        webView.setOnLongClickListener(new WebOpenUrlLongClickListener(this));

        // Lets page media start without a tap. The code below is skipped when the action bar is
        // hidden, so no margin or scroll listener is set in that mode.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        if (hideActionBar) {
            return;
        }

        // 非 overlay 模式下, 状态栏透明时 webView 顶部留出状态栏高度
        if (false == overlayMode) {
            // Without overlay mode, a translucent status bar would cover the top of the page, so
            // the web view is pushed down by the status bar height.
            if (WindowCompat.isStatusBarTranslucent(this)) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
                params.topMargin = WindowCompat.getStatusBarHeight(this);
                webView.setLayoutParams(params); // 设置到容器
            }
        }

        if (overlayMode) {
            // Called from onCreate before setupActionBar has created the share bar. Only the
            // refresh task touches the bar, and because it is posted it runs after onCreate
            // returns.
            doActionBarAnim(true);
            webView.setOnScrollChangeListener(new WebOpenUrlScrollChangeListener(this));
        }
    }

    /** returnBack 默认时的行为
     *
     *  webView可以回退时返回上一页, 否则关闭页面
     */
    final void handleBack() {
        TopMaskView.close();
        if(webView != null && webView.canGoBack())
            webView.goBack();
        else
            finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (interceptedBack == false) {
                    // 不拦截时, webView 可以回退则回到上一页, 否则关闭本 activity
                    handleBack();
                    return true;
                }

                // 发送 event 给h5, 等待h5 返回 returnBack
                webView.dispatchJsEvent("leftTitleClicked", new JSONObject(), new JSONObject());
                startBackIntercept();


                if (pendingBackCount == 0) {
                    handleBack();
                }

                // Any back press that the page intercepts also hides the overlay layer.
                if (overlayLayer != null) {
                    overlayLayer.setVisibility(View.GONE);
                }
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            /* orientation: landscape --> portrait */
            ActionBarContainer actionBar = (ActionBarContainer)this.findViewById(R.id.action_bar_container);
            ViewGroup.LayoutParams mActionBarpPram = actionBar.getLayoutParams();
            mActionBarpPram.width = getWindowManager().getDefaultDisplay().getWidth();
            actionBar.setLayoutParams(mActionBarpPram);
        }
    }

    /**
     * Stays null when hideActionBar is true, because setupActionBar is never called in that case.
     */
    ShareCommonBar shareActionBar;
    private boolean useGrayShadow = false;


    /**
     * overlay 模式动画效果
     */
    public void doActionBarAnim(final boolean isShow) {

        if (!isShow) {
            if (useGrayShadow) {
                actionBarBackground = shareActionBar.getContentView().getBackground();
                shareActionBar.getContentView().setBackgroundResource(R.drawable.actionbar_grayshadow);
            }
        } else {
            if (useGrayShadow) {
                shareActionBar.getContentView().setBackground(actionBarBackground);
            }
        }

        actionBarShown = isShow;
        ThreadMgr.getInstance().getUIThreadHandler().post(new ActionBarRefreshTask(this));
    }

    /**
     * Does nothing outside overlay mode. For example, isShow true gives alpha 255: an opaque white
     * bar, a black title, the normal back icon and getRightImageUrl. False gives alpha 0 and the
     * default right image.
     */
    public void setBarView(boolean isShow) {
        if (!overlayMode) {
            return;
        }
        actionBarShown = isShow;
        barAlpha = isShow ? 255 : 0;
        actionBarRootView.setBackgroundDrawable(new ColorDrawable(Color.argb(barAlpha, 255, 255, 255)));
        centerTitleView.setTextColor(Color.argb(barAlpha, 0, 0, 0));
        shareActionBar.getLeftImageView()
                .setImageResource(actionBarShown ? R.drawable.commonactionbar_back : R.drawable.actionbar_back);
        EduImageLoader.getInstance()
                .load(!actionBarShown ? shareActionBar.getRightDefaultImageUrl() : shareActionBar.getRightImageUrl())
                .display(shareActionBar.getRightImageView());
    }

    /**
     * Does nothing when the share bar was never built, as in hidden-action-bar mode.
     */
    public void isShowActionBarRootView(boolean isShow) {
        if (actionBarRootView == null) {
            return;
        }
        if (isShow) {
            actionBarRootView.setVisibility(View.VISIBLE);
        } else {
            actionBarRootView.setVisibility(View.GONE);
        }
    }


    /**
     * Only ever 0 or 255, set by setBarView and used as the alpha of the bar background and the
     * title colour.
     */
    int barAlpha = 0;
    private int scrollThreshold = 20;
    int scrollOffset = 0;


    // 拦截由 onKeyDown 发送的 js 事件, 等待 h5 响应
    final void startBackIntercept() {
        // Every intercepted press posts its own FinishActivityTask, which runs 2000 ms later on
        // the UI thread handler.
        ++pendingBackCount;
        ++interceptCount;

        // 2 s 后超时
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new FinishActivityTask(this), 2000);
    }

    @Override
    public void onResponded() {
        --pendingBackCount;
    }

    /**
     * 拦截了keyback事件后 js 返回是否拦截
     */
    @Override
    public void onInterceptComplete(boolean intercepted) {
        this.interceptedBack = intercepted;
    }


    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            super.onActivityResult(requestCode, resultCode, data);
            handleTakePhotoResult(resultCode, data);
        } else if (requestCode == IMAGE_CHOOSER_REQUEST_CODE) {
            // With no file callback waiting, the chooser result is dropped.
            if (null == uploadCallback && null == uploadCallbackLollipop) {
                return;
            }

            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }

            // The array callback takes priority. handleFileChooserResult checks the request code
            // again and clears that callback itself.
            if (null != uploadCallbackLollipop) {
                handleFileChooserResult(requestCode, resultCode, data);

            } else if (null != uploadCallback){
                try {
                    uploadCallback.onReceiveValue(result);
                } catch (Exception e) {
                    LogUtils.e(LOG_TAG, "upload receive exception: %s", e.getMessage());
                }

                // The single-URI callback is cleared after one delivery, so a later chooser result
                // cannot reach it again.
                uploadCallback = null;
            }
        } else if (requestCode == RequestCode.REQUEST_CODE_ALBUM) {
            super.onActivityResult(requestCode, resultCode, data);
            handleAvatarResult(data);
        } else {
            // 请求码 10103 取消且无返回数据时不回调
            if (requestCode != 10103 || resultCode != 0 || data != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, tencentUiListener);
            }

            super.onActivityResult(requestCode, resultCode, data);
        }

    }



    @Override
    protected void onStop() {
        super.onStop();
        webView.dispatchJsEvent("pageHide", new JSONObject(), new JSONObject());

        EventMgr.getInstance().notify("ev_web_close", null);
        if (overlayLayer != null) {
            overlayLayer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new option on every call. Empty URIs and failed loads show default_msg_pic, and
     * results are cached both in memory and on disk.
     */
    final LoaderOption buildImageOption() {
        LoaderOption option = LoaderOption.builder()
                .showImageForEmptyUri(R.drawable.default_msg_pic)
                .showImageOnFail(R.drawable.default_msg_pic)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        return option;
    }


    /**
     * 添加一个全局的浮层
     */
    private void setupOverlayLayer() {
        // Skipped when the action bar is hidden, and runs at most once because of the null check
        // below.
        if (hideActionBar) {
            return;
        }
        if (overlayLayer != null) {
            return;
        }

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }

        // A translucent application window sized to the whole display at 0,0 and tinted with a
        // dark colour. It starts GONE and is hidden again by HideBannerClickListener.
        overlayLayer = new FrameLayout(this);

        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

        windowParams.width = windowManager.getDefaultDisplay().getWidth();
        windowParams.height = windowManager.getDefaultDisplay().getHeight();

        windowParams.x = 0;
        windowParams.y = 0;


        overlayLayer.setBackgroundColor(Color.parseColor("#b3000000"));

        windowManager.addView(overlayLayer, windowParams);
        overlayLayer.setOnClickListener(new HideBannerClickListener(this));
        overlayLayer.setVisibility(View.GONE);
    }

    private void removeOverlayLayer() {
        // A null parent means the view is not attached to the window manager, so there is nothing
        // to remove.
        if (overlayLayer == null || windowManager == null || overlayLayer.getParent() == null) {
            return;
        }

        windowManager.removeViewImmediate(overlayLayer);
    }

    // 控制浮层图片显示/隐藏
    public void showLayer(boolean show, String imageUrl) {
        if (overlayLayer == null) {
            return;
        }
        overlayLayer.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show == true && imageUrl != null && imageUrl.isEmpty() == false) {
            loadOverlayImage(imageUrl);
        }
    }

    private void loadOverlayImage(String imageUrl) {
        if (overlayLayer == null) {
            return;
        }

        // 首次加载时添加 ImageView
        if (overlayImage == null) {
            overlayImage = new ImageView(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            overlayLayer.addView(overlayImage, layoutParams);
        }

        // 加载图片
        EduImageLoader.getInstance().load(imageUrl)
                .apply(buildImageOption())
                .display(overlayImage);
    }

    /**
     * Maps the page's item index to the item that stores its colours or image URLs, together with
     * its view.
     */
    HashMap<Integer, RightActionItem> rightActionItems = new HashMap<>();

    public void addRightContainerActionBarItemConfig(int index, String normalUrl,
                                                     String highLightUrl, String pressedUrl, View rightView) {

          if (rightActionItems == null) {
             rightActionItems = new HashMap<>();
         }
          //  h5端动态修改actionbar icon
        RightActionItem actionItem;
        if (!rightActionItems.containsKey(index)) {
            //  根据view的类型构建事件对象
            if ((rightView instanceof TextView)) {
                actionItem = new TextColorItem(Integer.valueOf(normalUrl),
                        Integer.valueOf(highLightUrl),
                        Integer.valueOf(pressedUrl));

                actionItem.setView(rightView);

                //  0 不添加到右侧容器
                if (index != 0) {
                    addExtraRightView(rightView, index - 1);
                }

                rightActionItems.put(index, actionItem);
            } else if (rightView instanceof  ImageView) {
                actionItem = new ImageUrlItem(normalUrl, highLightUrl, pressedUrl);
                actionItem.setView(rightView);

                //  0 不添加到右侧容器
                if (index != 0) {
                    addExtraRightView(rightView, index - 1);
                }
                rightActionItems.put(index, actionItem);
            }

        } else {
            // When an item already exists for the index and has the same kind, only its values are
            // updated, so the earlier view is the one refreshed and given the click listener.
            RightActionItem item = rightActionItems.get(index);

            if (item != null) {
                if ((rightView instanceof  TextView) && (item instanceof  TextColorItem)) {
                    TextColorItem textColorItem = ((TextColorItem) item);
                    textColorItem.setNormalColor(Integer.valueOf(normalUrl));
                    textColorItem.setHighLightColor(Integer.valueOf(highLightUrl));
                    textColorItem.setPressedColor(Integer.valueOf(pressedUrl));
                } else if (rightView instanceof ImageView && item instanceof  ImageUrlItem) {
                    ImageUrlItem imageUrlItem = ((ImageUrlItem) item);
                    imageUrlItem.setNormalUrl(normalUrl);
                    imageUrlItem.setHighLightUrl(highLightUrl);
                    imageUrlItem.setPressedUrl(pressedUrl);
                } else if (rightView instanceof ImageView && item instanceof  TextColorItem) {
                    // When the kind switches to image, the new view is inserted at the old view's
                    // current position in the container.
                    ViewGroup container = shareActionBar.getExtraRightViewContainer();
                    int childIndex = container.indexOfChild(item.getView());

                    ImageUrlItem newItem = new ImageUrlItem(normalUrl, highLightUrl, pressedUrl);


                    newItem.setView(rightView);

                    if (index != 0) {
                        addExtraRightView(rightView, childIndex);
                    }

                    rightActionItems.put(index, newItem);
                } else if (rightView instanceof TextView && item instanceof  ImageUrlItem) {
                    ViewGroup container = shareActionBar.getExtraRightViewContainer();
                    int childIndex = container.indexOfChild(item.getView());

                    TextColorItem newItem = new TextColorItem(Integer.valueOf(normalUrl),
                            Integer.valueOf(highLightUrl),
                            Integer.valueOf(pressedUrl));
                    newItem.setView(rightView);

                    if (index != 0) {
                        addExtraRightView(rightView, index - 1);
                    }

                    rightActionItems.put(index, newItem);
                }
            } else if (rightView instanceof TextView) {
                actionItem = new TextColorItem(Integer.valueOf(normalUrl),
                        Integer.valueOf(highLightUrl),
                        Integer.valueOf(pressedUrl));
                actionItem.setView(rightView);

                if (index != 0) {
                    addExtraRightView(rightView, index - 1);
                }

                rightActionItems.put(index, actionItem);
            } else if (rightView instanceof ImageView) {
                actionItem = new ImageUrlItem(normalUrl, highLightUrl, pressedUrl);
                actionItem.setView(rightView);

                if (index != 0) {
                    addExtraRightView(rightView, index - 1);
                }

                rightActionItems.put(index, actionItem);
            }
        }

        // The item now stored for this index is refreshed with the current actionBarShown state,
        // and clicks report the same index back through RightTitleIndexClickListener.
        rightActionItems.get(index).refreshUI();
        rightActionItems.get(index).getView().setOnClickListener(new RightTitleIndexClickListener(this, index));
    }

    /**
     * AddExtraRightView
     * @param rightView
     * @param index: 相应 RightViewContainer index
     */
    private void addExtraRightView(View rightView, int index) {
        // Images get a fixed 24dp square touch area and text wraps its content, both with a 5dp
        // margin. The index must not exceed the container's current child count.
        if (rightView == null) {
            return;
        }

        LinearLayout.LayoutParams textParams = null;
        if(rightView instanceof ImageView){
            // 点击区域设置为icon 大小
            textParams = new LinearLayout.LayoutParams(Utils.dp2px(24), Utils.dp2px(24));
        }else{
            textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textParams.setMargins(Utils.dp2px(5), Utils.dp2px(5), Utils.dp2px(5), Utils.dp2px(5));
        shareActionBar.getExtraRightViewContainer().addView(rightView, index, textParams);

        // setTextSize with a plain float is measured in sp, so the text renders at 16sp.
        if (rightView instanceof TextView) {
            ((TextView)rightView).setTextSize( 16 );
        }

    }

    /**
     * Whichever of these two callbacks is non-null receives the next IMAGE_CHOOSER_REQUEST_CODE
     * result. Each is set to null once it has been answered.
     */
    ValueCallback<Uri> uploadCallback;
    ValueCallback<Uri[]> uploadCallbackLollipop;


    /**
     * 打开系统文件选择器
     */
    final void openFileChooser() {
        // Offers any MIME type that can be opened as a stream, shown through a system chooser.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i,"Image Chooser"), IMAGE_CHOOSER_REQUEST_CODE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent){
        if (requestCode != IMAGE_CHOOSER_REQUEST_CODE || uploadCallbackLollipop == null)
            return;
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();//结果1
                ClipData clipData = intent.getClipData();//结果2
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadCallbackLollipop.onReceiveValue(results);
        uploadCallbackLollipop = null;
    }

    public void addCallback(String reqId, IReactAndWebPluginBase.CallBack callback) {
        // Null ids and null callbacks are ignored. A repeated id replaces the earlier callback.
        if (reqId == null || callback == null) return;

        if (jsCallbacks == null) {
            jsCallbacks = new HashMap<>();
        }
        jsCallbacks.put(reqId, callback);
    }

    public IReactAndWebPluginBase.CallBack getCallback(String reqId) {
        // Returns null when no map exists yet, when the id is null or when the id is unknown.
        if (jsCallbacks == null || reqId == null) return null;
        return jsCallbacks.get(reqId);
    }

    public void removeCallback(String reqId) {
        // Does nothing before any callback has been added or for a null id.
        if (jsCallbacks == null || reqId == null) return;
        jsCallbacks.remove(reqId);
    }

    /**
     * 拍照返回后将结果发送给H5, 并上传照片
     */
    private void handleTakePhotoResult(int resultCode, Intent data) {
        // Without a request id or a matching callback, the result is dropped. Otherwise, result
        // codes other than cancel and OK send nothing but still remove the callback.
        if (jsCallbacks == null) {
            return;
        }

        String requestId = null;
        if (data != null) {
            requestId = data.getStringExtra(EXTRA_REQUEST);
        }

        if (requestId == null) {
            return;
        }

        IReactAndWebPluginBase.CallBack callBack = getCallback(requestId);
        if (callBack == null) {
            return;
        }

        JSONObject result = null;
        // For example, cancel sends {"status":1}, while OK sends {"status":0} plus the tag and
        // thumbnail when present and then starts the upload for that tag.
        if (resultCode == RESULT_CANCELED) {  //  未拍摄照片
            result = new JSONObject();
            try {
                result.put("status", 1);
                callBack.onResult(result.toString());
                CameraLog.i(LOG_TAG, "sendTakePhotoResultToJs: " + result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (resultCode == RESULT_OK) { //  拍摄照片成功
            result = new JSONObject();
            try {
                result.put("status", 0);
                String tag = data.getStringExtra(EXTRA_TAG);
                if (tag != null) {
                    result.put("tag", tag);
                }
                String thumbnail = data.getStringExtra(EXTRA_THUMBNAIL);
                if (thumbnail != null) {
                    result.put("thumbnail", thumbnail);
                }
                // The tag is recorded before the callback runs, so progress events for this tag
                // pass the check in sendPhotoProgress from this point on.
                sentThumbnailTags.add(tag);
                callBack.onResult(result.toString());
                CameraLog.i(LOG_TAG, "sendTakePhotoResultToJs: " + result.toString());
                HomeworkUploadMgr mgr = new HomeworkUploadMgr(this);
                mgr.uploadPhoto2CosByTag(tag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        removeCallback(requestId);

    }

    void sendPhotoProgress(Object obj) {
        // Only JSONObject payloads are forwarded. A payload without a "tag" key throws a
        // JSONException, which is caught, and the event is still dispatched.
        if (webView == null || obj == null) {
            return;
        }

        if (obj instanceof JSONObject) {
            JSONObject data = (JSONObject) obj;
            // 缩略图未发送给 h5 前不发送上传进度
            try {
                String tag = data.getString("tag");
                if (!sentThumbnailTags.contains(tag)) {
                    CameraLog.i(LOG_TAG, "sendPhotoProgressResultToJs, photo thumbnail has not sent to h5 yet, wait a minute, data: %s", obj.toString());
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            webView.dispatchJsEvent("photoProgress", data, new JSONObject());
            CameraLog.i(LOG_TAG, "sendPhotoProgressResultToJs, data: %s", obj.toString());
        }
    }


    /**
     * 选取头像结束后的回调
     * @param data
     */
    private void handleAvatarResult(Intent data) {
        // An empty avatar URL does nothing. Otherwise the page receives "saveAvatarUrl" with
        // {"status":0,"avatarUrl":<trimmed>}.
        String avatarUrl = IntentUtils.safeGetStringFromIntent("avatarUrl", data);
        if (TextUtils.isEmpty(avatarUrl)) {
            return;
        } else {
            JSONObject result = new JSONObject();
            try {
                result.put("status", 0);
                result.put("avatarUrl", avatarUrl.trim());

                webView.dispatchJsEvent("saveAvatarUrl", result, new JSONObject());
                LogUtils.i(LOG_TAG, "sendAvatarResultToJs: " + result.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }



        }
    }

    /**
     * Registered for ev_photo_upload in onCreate and onNewIntent, and removed in onDestroy.
     */
    private EventObserver photoUploadObserver = new WebOpenUrlEventObserver(this, new EventObserverHost());
    /**
     * Holds the tags whose thumbnails have already been sent. sendPhotoProgress holds back
     * progress for any tag not in this set.
     */
    private Vector<String> sentThumbnailTags = new Vector<>();   // 缩略图已发送给 h5 的 tag

    private void registerPhotoUploadObserver() {
        EventMgr.getInstance().addEventObserver("ev_photo_upload", photoUploadObserver);
    }

    private void unregisterPhotoUploadObserver() {
        EventMgr.getInstance().delEventObserver("ev_photo_upload", photoUploadObserver);
    }

    /**
     * Sends "examTimeUp" to the page with empty parameters, and does nothing once the web view has
     * been destroyed.
     */
    final void sendExamTimeUp() {
        if (webView == null) {
            return;
        }
       webView.dispatchJsEvent("examTimeUp", new JSONObject(), new JSONObject());
        LogUtils.i(LOG_TAG, "sendExamTimeUpResultToJs");
    }

    /**
     * Registered for ev_exam_time_up in onCreate and onNewIntent, and removed in onDestroy.
     */
    private EventObserver examTimeUpObserver = new ReloadEventObserver(this, new EventObserverHost());
    private void registerExamObserver() {
        EventMgr.getInstance().addEventObserver("ev_exam_time_up", examTimeUpObserver);
    }

    private void unregisterExamObserver() {
        EventMgr.getInstance().delEventObserver("ev_exam_time_up", examTimeUpObserver);
    }

    private void stopTimerIfNeeded() {
        // Searches the right, centre and extra-right containers in that order and stops the first
        // timer found. The container cleared afterwards is the last one searched, so when no timer
        // exists the extra-right container is the one emptied.
        BaseActionBar actionBar = getBaseActionBar();
        if (actionBar instanceof CommonActionBar) {
            try {
                ViewGroup container = ((CommonActionBar) actionBar).getRightViewContainer();
                TimerTextView timerTextView = findTimerTextView(container);
                if (timerTextView == null) {
                    container = ((CommonActionBar) actionBar).getCenterViewContainer();
                    timerTextView = findTimerTextView(container);
                }

                if (timerTextView == null) {
                    container = ((CommonActionBar) actionBar).getExtraRightViewContainer();
                    timerTextView = findTimerTextView(container);
                }

                if (timerTextView != null) {
                    timerTextView.stopTimer();
                }

                if (container != null) {
                    container.removeAllViews();
                }

            } catch (Exception e) {
                LogUtils.i(LOG_TAG, "stopTimerIfNeed exception", e);
            }
        }
    }

    /**
     * Scans every child and keeps overwriting the match, so it returns the last TimerTextView in
     * the container. A null container or no match gives null.
     */
    private TimerTextView findTimerTextView(ViewGroup container) {
        if (container == null) {
            return null;
        }
        TimerTextView target = null;
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            if (child instanceof TimerTextView) {
                target = (TimerTextView) child;
            }
        }

        return target;
    }

    private void resetBottomBorderIfNeeded() {
        // Makes the bar's bottom divider visible again if one of the setup steps hid it.
        BaseActionBar actionBar = getBaseActionBar();
        if (actionBar instanceof CommonActionBar) {
            try {
                View view = ((CommonActionBar) actionBar).getBottomView();
                if (view != null && view.getVisibility() == View.GONE) {
                    view.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                LogUtils.i(LOG_TAG, "resetTopBorderIfNeed exception", e);
            }
        }
    }

    /**
     * 打印加载webLog的必要信息, 包括URL、UA、deviceInfo、App版本、网络状况等
     */
    private void logWebEnvironment() {
        // get UIN
        String uin = KernelUtil.getAccountId();
        // get UA
        String userAgent = "";
        if (null != webView) {
            userAgent = webView.getSettings().getUserAgentString();
        }
        // get deviceInfo
        String deviceInfo = Utils.getDeviceInfo();
        // get App版本
        String version = SettingUtil.getAppVersion(AppRunTime.getInstance().getApplication());
        // get Network State
        String networkState = NetworkState.getNetworkState();
        // is Debug
        String isTestEnv = KernelConfig.DebugConfig.envType == 0 ? "NO" : "YES";

        LogUtils.i("webLog", "uin: " + uin + ", url: " + url + ", UA: " + userAgent
            + ", deviceInfo: " + deviceInfo + ", AppVersion: " + version + ", network: " + networkState + ", isTestEnv: " + isTestEnv);

        // The result line reports whether the X5 web view extension or the system web view is in
        // use.
        LogUtils.k("x5Webview",  null != webView.getX5WebViewExtension() ? "x5 webview init success" : "sys webview init success");
    }

    private void initNavigationContainer() {
        // Runs only in hidden-action-bar mode. The container is pushed below the status bar,
        // shown, and its clicks are given to CloseClickListener.
        navigationContainer = findViewById(R.id.navigation_container);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) navigationContainer.getLayoutParams();
        params.topMargin = WindowCompat.getStatusBarHeight(this); // 设置到容器
        navigationContainer.setLayoutParams(params);

        navigationContainer.setVisibility(View.VISIBLE);
        navigationContainer.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * 隐藏 navContainer
     */
    public void navigationBarTakeOver() {
        // Lets the page take over its own navigation by hiding the container. Does nothing if the
        // container was never set up.
        if (navigationContainer == null) {
            return;
        }
        navigationContainer.setVisibility(View.GONE);

    }

    /**
     * =========================================
     *            audio recording start
     * =========================================
     */
    private AudioRecorder audioRecorder;

    public void startAudioRecording(String callerId, int maxDuration, String readingId) {
        // Reuses one recorder for every call. The permission check and the recording itself are
        // handled by checkPermissionAndRecord.
        if (audioRecorder == null) {
            audioRecorder =  new AudioRecorder(webView);
        }
        LogUtils.d(LOG_TAG, "startAudioRecording, qid:%s, sentence:%s, sessionId:%s", maxDuration, callerId, readingId);
        audioRecorder.checkPermissionAndRecord(callerId, maxDuration, readingId);
    }

    public void stopRecordingAndReleaseAudio(String sessionId) {
        // The session id is only logged. The recorder stops regardless of which session asked.
        if (audioRecorder == null) {
            return;
        }

        LogUtils.d(LOG_TAG, "stopRecordingAndReleaseAudio, sessionId:%s", sessionId);

        audioRecorder.stopRecordingAndReleaseAudio();
    }

    //  onPause / onDestroy 时调用
    public void stopRecordingAndReleaseAudio() {
        LogUtils.d(LOG_TAG, "stopRecordingAndReleaseAudio, due to activity pause or destroy");

        stopRecordingAndReleaseAudio(null);

    }

    public void unregisterMicroGrantObserver() {
        // Runs at most once. If no recorder exists yet, the flag stays false, so a later call can
        // still unregister.
        if (microGrantUnregistered) {
            return;
        }

        if (audioRecorder == null) {
            return;
        }

        audioRecorder.unregisterMicroGrantObserver();
        microGrantUnregistered = true;
    }

    /**
     * =========================================
     *            audio recording end
     * =========================================
     */

    private class TextColorItem extends RightActionItem {
        private int normalColor = 0;
        private int highLightColor = 0;
        private int pressedColor = 0;


        private TextView textView = null;

        public void setNormalColor(int normalColor) {
            this.normalColor = normalColor;
        }

        public void setHighLightColor(int highLightColor) {
            this.highLightColor = highLightColor;
        }

        public void setPressedColor(int pressedColor) {
            this.pressedColor = pressedColor;
        }


        public TextColorItem(int normalColor, int highLightColor, int pressedColor) {
            try {
                this.normalColor = normalColor;
                this.highLightColor = highLightColor;
                this.pressedColor = pressedColor;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        public int getPressedColor() {
            return this.pressedColor;
        }

        public int getNormalColor() {
            return this.normalColor;
        }

        public int getHighLightColor() {
            return this.highLightColor;
        }


        @Override
        public void setView(View view) {
            if (view != null && view instanceof TextView) {
                textView = (TextView) view;
            }
        }

        @Override
        public View getView() {
            return this.textView;
        }

        @Override
        public void refreshUI() {
            if (this.textView != null) {
                try {
                    if (actionBarShown) {
                        textView.setTextColor(highLightColor);
                    } else {
                        textView.setTextColor(normalColor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores image URLs for one icon item in the action bar. The view is bound through setView and
     * reloaded by refreshUI.
     */
    private class ImageUrlItem extends RightActionItem {
        private ImageView imageView = null;
        private String normalUrl;
        private String highLightUrl;
        private String pressedUrl;


        public String getNormalUrl() {
            return normalUrl;
        }

        public String getHighLightUrl() {
            return highLightUrl;
        }

        public String getPressedUrl() {
            return pressedUrl;
        }



        public ImageUrlItem(String normalUrl, String highLightUrl,
                 String pressedUrl) {
            this.normalUrl = normalUrl;
            this.highLightUrl = highLightUrl;
            this.pressedUrl = pressedUrl;

        }

        public void setNormalUrl(String normalUrl) {
            this.normalUrl = normalUrl;
        }

        public void setHighLightUrl(String highLightUrl) {
            this.highLightUrl = highLightUrl;
        }

        public void setPressedUrl(String pressedUrl) {
            this.pressedUrl = pressedUrl;
        }


        @Override
        public void setView(View view) {
            if (view != null && view instanceof ImageView) {
                imageView = (ImageView) view;
            }
        }

        @Override
        public View getView() {
            return this.imageView;
        }

        @Override
        public void refreshUI() {
            if (this.imageView != null) {
                if (actionBarShown) {
                    EduImageLoader.getInstance().load(highLightUrl)
                            .apply(buildImageOption())
                            .display(imageView);
                } else {
                    EduImageLoader.getInstance().load(normalUrl)
                            .apply(buildImageOption())
                            .display(imageView);
                }

            }
        }

    }

    /**
     * The contract shared by both item kinds: bind a view, return the bound view, and redraw it
     * for the current actionBarShown state.
     */
    abstract class RightActionItem {
        public abstract void setView(View view);
        public abstract View getView();
        public abstract void refreshUI();
    }


    /**
     * Passed to the Tencent SDK for every activity result that is not handled by one of the
     * earlier branches.
     */
    private IUiListener tencentUiListener = new ShareUiListener(this);

    /**
     * Exposed to pages as fudaoClient. Every value except the WeChat check is computed once, when
     * setupWebView builds this object, so later changes such as a network switch are not seen.
     */
    class JsClientInfo {
        private int statusBarHeight = 0;
        private int navigationBarHeight = 0;
        private String versionName = null;
        private int versionCode = 0;
        private String osVersion = null;
        private String userAgent;
        private String loginType;
        private int netType;


        public JsClientInfo() {
            // The height is reported in dp only when the status bar is translucent or the device
            // runs MIUI6; otherwise it is 0.
            if (WindowCompat.isStatusBarTranslucent(WebOpenUrlActivity.this)) {
                LogUtils.i(LOG_TAG, "set status bar translucent succ");
                statusBarHeight = MiscUtils.getStatusBarHeight(WebOpenUrlActivity.this);
                statusBarHeight = Utils.px2dp(statusBarHeight);
            } else {
                LogUtils.i(LOG_TAG, "set status bar translucent failed");
                // 适配miui6
                if (!WindowCompat.isStatusBarTranslucent(WebOpenUrlActivity.this) && WindowCompat.isMIUI6()) {
                    statusBarHeight = MiscUtils.getStatusBarHeight(WebOpenUrlActivity.this);
                    statusBarHeight = Utils.px2dp(statusBarHeight);
                } else {
                    statusBarHeight = 0;
                }
            }
            // This is a fixed value of 48 and is not measured from the device.
            navigationBarHeight = 48;
            versionName = VersionUtils.getVersionName();
            versionCode = VersionUtils.getVersionCode();
            osVersion = DeviceInfo.getVersionRelease();
            netType = NetworkState.getNetworkType();
            // Defaults to "qq". Login type 0 gives "qq", 2 gives "wechat", and any other type
            // gives "mobile" only when isMobileLogin is true.
            loginType = "qq";
            if (KernelUtil.getLoginType() == 0)
            {
                loginType = "qq";
            }
            else if (KernelUtil.getLoginType() == 2) {
                loginType = "wechat";
            } else if (KernelUtil.isMobileLogin()) {
                loginType = "mobile";
            }
            // Holds the device model string, not the web view's user agent.
            userAgent = DeviceInfo.getModel();
        }

        @JavascriptInterface
        public int getStatusBarHeight() {
                return statusBarHeight;
        }

        @JavascriptInterface
        public int getNavigationBarHeight() {
                return  navigationBarHeight;
        }

        @JavascriptInterface
        public String getVersionName() {
            return versionName;
        }

        /**
         * The name has no "get" prefix, so page scripts must call fudaoClient.versionCode().
         */
        @JavascriptInterface
        public int versionCode() {
            return versionCode;
        }

        @JavascriptInterface
        public String getOsVersion() {
            return osVersion;
        }

        @JavascriptInterface
        public String getLoginType() { return loginType; }

        @JavascriptInterface
        public int getNetType() { return netType;  }

        @JavascriptInterface
        public String getUserAgent() { return userAgent;  }

        /**
         * Creates a WeChat API instance on every call, so the installed check reflects the device
         * at the time of the call.
         */
        @JavascriptInterface
        public boolean getWXIsExist() {
            return WXAPIFactory.createWXAPI(WebOpenUrlActivity.this, "YOUR_WECHAT_APP_ID").isWXAppInstalled();
        }
    }

}
