/*
 * Shows a web page in a WebView whose URL, overlay mode and gray-shadow option come from the
 * launching Intent, or from query parameters inside the URL itself. onCreate parses the Intent,
 * builds the WebView with cookies planted for a fixed domain, sets up a share action bar and a
 * full-window dim mask, and subscribes to photo-upload and exam-time-up events. onDestroy detaches
 * the WebView and unregisters the receiver and observers. The back key either walks WebView
 * history or, while the page intercepts back, counts a pending JavaScript reply. Activity results
 * send photo captures to callbacks stored by request id, file picks to the WebView chooser
 * callbacks, and other codes to the Tencent SDK.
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
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.edu.utils.EduLog;
import com.tencent.edu.utils.IntentUtils;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.misc.HomeWatcherReceiver;
import com.tencent.k12.common.misc.RomUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.URLDecodeUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.actionbar.BaseActionBar;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.actionbar.ShareCommonBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.commonview.widget.TimerTextView;
import com.tencent.k12.kernel.login2.cookie.K12CookieMgr;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.camera.CameraLog;
import com.tencent.k12.module.camera.HomeworkUploadMgr;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.LoaderOption;
import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase;
import com.tencent.k12.module.webapi.misc.IJsBackEventHandleListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示网页
 */
public class WebOpenUrlActivityEx extends CommonActionBarActivity
                                  implements IJsBackEventHandleListener {

    private static final String TAG = "WebOpenUrlActivityEx";
    /**
     * Only domain that plantCookie writes cookies for and reads back for its log line.
     */
    private static final String DUIBA_DOMAIN = "m.duiba.com.cn";
    // 打开JS的文件选择对话框
    private static final int REQUEST_FILE_CHOOSER = 10000;

    private String url;
    private String title; // 标题
    private FrameLayout rootLayout = null;
    private boolean overlay = false;
    private boolean grayShadow = false;
    /**
     * Back presses still waiting for a page reply: waitJsBackResponse adds one and onResponded
     * removes one.
     */
    int backRequestCount = 0;
    /**
     * Set through onInterceptComplete; while false the back key goes straight to goBackOrFinish.
     */
    boolean backIntercepted = false;
    int backPressCount = 0;
    /**
     * Dim layer added as its own window by initMaskLayer, so it covers the whole activity, action
     * bar included; null until then.
     */
    FrameLayout maskLayer = null;// 遮罩
    private ImageView maskImage = null; // 遮罩图片
    private HomeWatcherReceiver homeWatcherReceiver = null;
    /**
     * Read by onResume together with skipMaskRestore to bring back a mask that was hidden; only
     * cleared there once the mask is shown again.
     */
    boolean pendingMaskShow = false;
    boolean skipMaskRestore = false;
    /**
     * Bar background saved just before it is replaced by the gray-shadow drawable, so
     * updateActionBarShown can put it back when the bar is shown.
     */
    private Drawable savedActionBarBackground = null;
    private int mode = 0;

    /**
     * Right-side bar items keyed by the index the page passes in; index 0 keeps an entry but its
     * view is never inserted into the container.
     */
    HashMap<Integer, ActionItem> actionItems = new HashMap<>();
    View actionBarRoot = null;
    TextView titleView = null;          // bar top 标题
    boolean actionBarShown = false;     // bar top 显示/隐藏
    int alphaStep = 20;                 // bar top 背景颜色变化速度

    /**
     * Always set to either 0 or 255 by setBarView, and used as the alpha channel of the bar
     * background and title colors.
     */
    int actionBarAlpha = 0;             // bar top 背景透明度: 0:全透明; 255: 完全不透明


    private static final int REQUEST_CAMERA = 65537;
    private static final int REQUEST_GALLERY = 65538;

    WebView webView;

    /**
     * Gives other classes access to the page's WebView; returns null after onDestroy.
     */
    public WebView getWebView() {
        return webView;
    }

    /**
     * One-shot file-chooser callbacks, each cleared after it is answered; when both are set,
     * onActivityResult answers filePathCallback.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Pending page requests keyed by request id; created lazily by addCallback and cleared in
     * onDestroy.
     */
    private Map<String, IReactAndWebPluginBase.CallBack> callbacks;

    ShareCommonBar shareBar;
    public static final int REQUEST_TAKE_PHOTO = 1;
    /**
     * Intent extra keys read from the photo result in onTakePhotoResult; the tag and thumbnail
     * keys are also the JSON field names sent back to the page.
     */
    public static final String KEY_REQUEST = "request";
    public static final String KEY_TAG = "tag";
    public static final String KEY_THUMBNAIL = "thumbnail";

    /**
     * Trims the URL and launches WebOpenUrlActivity with it under the "url" extra; a null url
     * throws on trim.
     */
    public static void startWebOpenUrlActivity(Context context, String url){
        Intent intent = new Intent(context, WebOpenUrlActivity.class);
        intent.putExtra("url", url.trim());
        context.startActivity(intent);
    }

    /**
     * vivo 系统上去掉夜间模式标志
     * @param newConfig
     */
    @Override
    public void applyOverrideConfiguration(Configuration newConfig) {
        // Applies for API 21 through 24 inclusive, since N_MR1 is 25 and the check is strict;
        // masking with the complement clears only the night bits and keeps the UI mode type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            if (RomUtils.checkIsVivoRom()) {
                newConfig.uiMode = newConfig.uiMode & ~Configuration.UI_MODE_NIGHT_MASK;
            }
        }
        super.applyOverrideConfiguration(newConfig);
    }

    // 按home
    private void registerHomeWatcher() {
        // The null check keeps repeated onResume calls from registering a second receiver.
        if (homeWatcherReceiver != null) {
            return;
        }
        homeWatcherReceiver = new HomeWatcherReceiver();
        homeWatcherReceiver.setHomeKeyWatcher(new WebOpenUrlExHomeKeyWatcher(this));
        // The system broadcasts ACTION_CLOSE_SYSTEM_DIALOGS when the Home key is pressed, which is
        // how the watcher notices it.
        IntentFilter filter = new IntentFilter(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeWatcherReceiver, filter);
    }

    private void unregisterHomeWatcher() {
        // onPause and onDestroy both call this, and the null check makes the second call a no-op
        // instead of an unregisterReceiver error.
        if (homeWatcherReceiver == null) {
            return;
        }
        unregisterReceiver(homeWatcherReceiver);
        homeWatcherReceiver = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterHomeWatcher();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is pulled out of the layout first, then pointed at a missing asset page so
        // the loaded page stops running before the reference is dropped.
        if (rootLayout != null && webView != null) {
            rootLayout.removeView(webView);
        }
        if (webView != null) {
            webView.loadUrl("file:///android_asset/nonexistent.html");
            webView = null;
        }
        if (shareBar != null) {
            shareBar.destoryShare();
        }
        unregisterHomeWatcher();
        unregisterPhotoUploadObserver();
        unregisterExamTimeUpObserver();
        stopTimerIfNeed();
        resetTopBorderIfNeed();
        // Pending page callbacks are dropped without a reply once the activity is gone.
        if (callbacks != null) {
            callbacks.clear();
            callbacks = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so overlay is already read from the Intent when setOverLay is
        // applied ahead of the base class setup.
        parseIntent();
        setOverLay(overlay);
        super.onCreate(savedInstanceState);
        // If the layout fails to inflate, the activity logs and finishes at once, skipping the
        // WebView, bar and observer setup.
        try {
            setContentView(R.layout.activity_webopenurl_ex);
        } catch (Exception e) {
            LogUtils.e(TAG, "error:" + e.toString());
            finish();
            return;
        }
        initWebView();
        initActionBar();

        initMaskLayer();
        registerPhotoUploadObserver();
        registerExamTimeUpObserver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new Intent replaces the old one so parseIntent reads its extras; initWebView then
        // replants cookies and loads the new URL in the same WebView.
        setIntent(intent);
        parseIntent();
        initWebView();

        registerPhotoUploadObserver();
        registerExamTimeUpObserver();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerHomeWatcher();
        // Shows the mask again only when a show is pending, the mask is currently hidden, and
        // skipMaskRestore does not forbid it; onStop and the back key hide it.
        if (pendingMaskShow && maskLayer.getVisibility() == View.GONE && !skipMaskRestore) {
            maskLayer.setVisibility(View.VISIBLE);
            pendingMaskShow = false;
        }
    }

    // 从Intent中取值
    private void parseIntent() {
        Intent t = getIntent();
        // On a bundle that fails the safety check, every field keeps its previous value, and on a
        // first launch url stays null.
        if (!Utils.isSafeUnparcelBundle(t)) {
            return;
        }
        url = IntentUtils.safeGetStringFromIntent("url", t).trim();
        // The URL is trimmed and then decoded before any parameter lookup, so encoded query
        // parameters are matched in decoded form.
        url = URLDecodeUtils.decode(url);

        // An explicit "overlay" extra wins over the URL and must equal "1" exactly.
        if (t.hasExtra("overlay")) {
            overlay = IntentUtils.safeGetStringFromIntent("overlay", t).equals("1");
        } else if (!TextUtils.isEmpty(url) && url.contains("overlay")) {
            // Reads the value after "overlay=" up to the next '&'. For ".../a?overlay=1&x=2" sp
            // lands just past the '=' and ep on the '&', giving "1", so overlay becomes true;
            // without a later '&', indexOf returns -1, which is below sp, so the value runs to the
            // end of the string.
            final int LATENGTH = "overlay=".length();
            int sp = url.indexOf("overlay=");
            sp = sp + LATENGTH;
            int ep = url.indexOf("&", sp);
            if (ep < sp)
                ep = url.length();
            String ovelayStr = url.substring(sp, ep);
            try {
                // Non-numeric values are only logged, and any number other than 1 leaves overlay
                // false.
                if (Integer.parseInt(ovelayStr) == 1)
                    overlay = true;
            } catch (NumberFormatException e) {
                LogUtils.d(TAG, e.getMessage());
            }
        }
        // Same precedence as overlay: extra first, then a "grayshadow=" URL parameter parsed the
        // same way.
        if (t.hasExtra("grayshadow")) {
            grayShadow = IntentUtils.safeGetStringFromIntent("grayshadow", t).equals("1");
        } else if (!TextUtils.isEmpty(url) && url.contains("grayshadow")) {
            final int LATENGTH = "grayshadow=".length();
            int sp = url.indexOf("grayshadow=");
            sp = sp + LATENGTH;
            int ep = url.indexOf("&", sp);
            if (ep < sp)
                ep = url.length();
            String ovelayStr = url.substring(sp, ep);
            try {
                if (Integer.parseInt(ovelayStr) == 1)
                    grayShadow = true;
            } catch (NumberFormatException e) {
                LogUtils.d(TAG, e.getMessage());
            }
        } else if (!TextUtils.isEmpty(url) && (url.contains("teacher.html?") || url.contains("course.html?"))) {
            grayShadow = true;
        }
        // Each parse, including the one in onNewIntent, reports one openWebPage event with the
        // decoded URL.
        Report.customDataBulider()
                .addParam("url", url)
                .submit("openWebPage");
        LogUtils.i(TAG, "url: " + url);
        title = IntentUtils.safeGetStringFromIntent("title", t);
    }


    private void initActionBar() {
        shareBar = new ShareCommonBar(this);
        setActionBar(shareBar);
        // In overlay mode the back icon uses the overlay variant, matching the transparent bar set
        // below.
        shareBar.setLeftImageView(overlay ? R.drawable.actionbar_back : R.drawable.commonactionbar_back);
        titleView = shareBar.getCenterTitleView();
        actionBarRoot = (View) shareBar.getContentView().getParent();

        // Overlay mode starts fully transparent: the bar background, the title text and the bottom
        // border all get alpha 0; setBarView later switches them to alpha 255.
        if (overlay) {
            actionBarRoot.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
            titleView.setTextColor(Color.argb(0, 0, 0, 0));
            shareBar.getBottomView().setBackgroundColor(Color.argb(0, 181, 181, 181));
        }
        // The original background is kept before the swap so updateActionBarShown can restore it.
        if (grayShadow) {
            this.savedActionBarBackground = shareBar.getContentView().getBackground();
            shareBar.getContentView().setBackgroundResource(R.drawable.actionbar_grayshadow);
        }
        shareBar.setLeftClickedListener(new WebOpenUrlExToggleClickListener(this));
        shareBar.setRightClickedListener(new WebOpenUrlExStatusZeroClickListener(this));
        shareBar.setCenterClickedListener(new WebOpenUrlExTitleStatusClickListener(this));
        if (!TextUtils.isEmpty(title)) {
            shareBar.setTitle(title);
        }
    }

    public void makeWebTranslucentTop() {
        // Translucent status and navigation flags exist from API 19 (KitKat), so older versions
        // leave the window unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
     // 设置Cookie
    private String getWebExCookie() {
        return K12CookieMgr.getInstance()
                .getWebExCookie();
    }

    final void injectCookie() {
        // Wraps the cookie string from K12CookieMgr into a script and runs it in the page;
        // evaluateJavascript needs API 21, so older devices skip this step.
        String cookieSting = String.format("document=%s", getWebExCookie());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && webView != null) {
            try {
                webView.evaluateJavascript(cookieSting, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
   }

    private void initWebView() {
        // Order matters: settings and cookies are in place before loadUrl so the first request
        // already carries them; the clients are attached right after the load starts.
        rootLayout = (FrameLayout) findViewById(R.id.root_layout);
        webView = (WebView) findViewById(R.id.webview_openurl);
        initWebSettings();
        plantCookie(this);
        injectCookie();

        webView.loadUrl(url);
        webView.setWebViewClient(new WebOpenUrlExWebViewClient(this));
        webView.setWebChromeClient(new WebOpenUrlExChromeClient(this));
        // Removes three interface names that older system WebViews register by default, so pages
        // cannot reach them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    private void initWebSettings() {
        WebSettings ws = webView.getSettings();
        if (ws == null) {
            return;
        }
        // Built-in zoom controls are on, but zoom support is off, so the page cannot be zoomed.
        ws.setBuiltInZoomControls(true);
        ws.setSupportZoom(false);


        ws.setJavaScriptEnabled(true);
        ws.setAllowContentAccess(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setUseWideViewPort(true);
        // JavaScript and DOM storage are on, while access to files and file-URL cross-origin reads
        // is off.
        ws.setAllowFileAccess(false);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setAppCacheEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    final void goBackOrFinish() {
        // Steps back through the page's own history first and closes the activity only when no
        // history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else
            finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. With interception on, the press is counted for the page
        // and the mask is hidden; goBackOrFinish runs only when backRequestCount reads zero right
        // after waitJsBackResponse increments it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!backIntercepted){
                goBackOrFinish();
                return true;
            }else {
                waitJsBackResponse();
                if(backRequestCount==0) {
                    goBackOrFinish();
                }
                if(maskLayer!=null)
                  maskLayer.setVisibility(View.GONE);
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    private void updateActionBarShown(boolean isShow) {
        // Backgrounds change only when the shown state actually flips; hiding saves the current
        // background and applies the gray shadow, and showing restores the saved one.
        if (actionBarShown != isShow) {
            if (!isShow) {
                if (grayShadow) {
                    this.savedActionBarBackground = shareBar.getContentView().getBackground();
                    shareBar.getContentView().setBackgroundResource(R.drawable.actionbar_grayshadow);
                }
            } else {
                if (grayShadow) {
                    shareBar.getContentView().setBackground(this.savedActionBarBackground);
                }
            }
            JSONObject para = new JSONObject();
            try {
                para.put("bActionBarShow", isShow);
                WebView web = webView;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        // The new state is always recorded, and an ActionBarAnimRunnable is posted to the UI
        // thread 20 ms later even when the state did not change.
        actionBarShown = isShow;
        Handler mHandler = ThreadMgr.getInstance().getUIThreadHandler();
        mHandler.postDelayed(new ActionBarAnimRunnable(this), 20L);
    }

    /**
     * No-op unless the page opened in overlay mode. It switches between a fully transparent and an
     * opaque white bar, and swaps the back and right icons to the variants that suit that
     * background.
     */
    public void setBarView(boolean status){
        if (!overlay) return;
        actionBarShown = status;
        if(status)
           actionBarAlpha = 255;
        else
            actionBarAlpha = 0;

        actionBarRoot.setBackgroundDrawable(new ColorDrawable(Color.argb(actionBarAlpha, 255, 255, 255)));
        titleView.setTextColor(Color.argb(actionBarAlpha, 0, 0, 0));

        shareBar.getLeftImageView().setImageResource(actionBarShown ? R.drawable.commonactionbar_back : R.drawable.actionbar_back);
        EduImageLoader.getInstance().load(!actionBarShown ? shareBar.getRightDefaultImageUrl() : shareBar.getRightImageUrl())
                .display(shareBar.getRightImageView());
    }

    /**
     * Does nothing before initActionBar has set actionBarRoot; hiding uses GONE, so the bar gives
     * up its layout space.
     */
    public void isShowActionBarRootView(boolean isShow){
        if (actionBarRoot==null)
            return;
        if (isShow){
            actionBarRoot.setVisibility(View.VISIBLE);
        } else {
            actionBarRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Both counters go up on each intercepted back press; a WebOpenUrlExFinishRunnable is posted
     * on the UI thread to run 2000 ms later.
     */
    final void waitJsBackResponse() {
        backRequestCount++;
        backPressCount++;
        // UI线程
        Handler mHandler = ThreadMgr.getInstance().getUIThreadHandler();
        mHandler.postDelayed(new WebOpenUrlExFinishRunnable(this), 2000L);
    }

    @Override
    public void onResponded() {
        // Called when the page answers a back request, balancing one increment from
        // waitJsBackResponse.
        backRequestCount--;
    }

    @Override
    public void onInterceptComplete(boolean isIntercept) {
        backIntercepted = isIntercept;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Photo results return before the Tencent SDK hook and the file-chooser handling, so
        // neither sees them.
        if (requestCode == REQUEST_TAKE_PHOTO) {
            super.onActivityResult(requestCode, resultCode, intent);
            onTakePhotoResult(resultCode, intent);
            return;
        }

        // 10103: 腾讯互联 SDK 的请求码
        if (requestCode != 10103 || resultCode != RESULT_CANCELED
                || intent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, intent, shareUiListener);
        }

        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_FILE_CHOOSER) {
            // Nothing is pending, so the pick result is dropped.
            if (uploadMessage == null && filePathCallback == null) {
                return;
            }
            // Use RESULT_OK only if you're implementing WebView inside an
            // Activity
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            // Newer chooser callbacks take precedence; the legacy single-Uri callback gets the
            // data Uri, or null when cancelled or empty, and is cleared after one use.
            if (filePathCallback != null) {
                onFileChooserResult(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each stop notifies other parts of the app through the ev_web_close event and hides the
        // mask, so it is not visible when the user comes back.
        EventMgr.getInstance().notify("ev_web_close", null);
        maskLayer.setVisibility(View.GONE);
    }

    final LoaderOption buildLoaderOption() {
        // The same placeholder is shown for an empty URI and for a failed load, and images are
        // cached both in memory and on disk.
        return LoaderOption.builder()
                           .showImageForEmptyUri(R.drawable.default_msg_pic) //uri为空
                           .showImageOnFail(R.drawable.default_msg_pic) //加载图片出现问题
                           .cacheInMemory(true)
                           .cacheOnDisk(true).build();
    }

    private void initMaskLayer() {
        // Built only once per activity; onNewIntent does not call this again, so the existing mask
        // is reused.
        if (maskLayer != null) {
            return;
        }
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return;
        }
                maskLayer = new FrameLayout(WebOpenUrlActivityEx.this);
                // A plain application-type window as large as the whole display, placed at the
                // top-left corner, with a translucent pixel format so the dark tinted background
                // blends over the page.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                params.format = PixelFormat.TRANSLUCENT;// 不设置这个弹出框的透明遮罩显示为黑色
                params.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
                params.width = wm.getDefaultDisplay().getWidth();
                params.height = wm.getDefaultDisplay().getHeight();
                params.x = 0;
                params.y = 0;
                maskLayer.setBackgroundColor(Color.parseColor("#b3000000"));
                wm.addView(maskLayer, params);
                maskLayer.setOnClickListener(new WebOpenUrlExCloseClickListener(WebOpenUrlActivityEx.this));
                // Starts hidden; showLayer and onResume make it visible.
                maskLayer.setVisibility(View.GONE);
    }


    public void showLayer(boolean isShow, String imgUrl) {
        if (maskLayer == null) {
            return;
        }
        // Visibility follows isShow even when no image is given; an image is loaded only when
        // showing with a non-empty URL.
        maskLayer.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (!isShow || imgUrl == null || imgUrl.isEmpty()) {
            return;
        }
        showMaskImage(imgUrl);
    }

    private void showMaskImage(String imgUrl) {
        if (maskLayer == null) {
            return;
        }
        // The centered ImageView is created on first use and reused, so later calls only swap the
        // loaded image.
        if (maskImage == null) {
            maskImage = new ImageView(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            maskLayer.addView(maskImage, layoutParams);
        }
        EduImageLoader.getInstance().load(imgUrl).apply(buildLoaderOption())
                .display(maskImage);
    }

    /**
     * For text items the three strings are parsed with Integer.valueOf as decimal color ints, so
     * non-numeric text throws NumberFormatException. Views are inserted at index - 1 in the right
     * container, except index 0. A new item must be a TextView or ImageView, otherwise the map
     * lookup at the end finds no entry for a new index.
     */
    public void addRightContainerActionBarItemConfig(int index, String normalUrl, String highLightUrl, String pressedUrl, View actionItem) {
        if (actionItems == null) {
            actionItems = new HashMap<>();
        }

        if (actionItems.containsKey(index)) {
            ActionItem obj = actionItems.get(index);
            if (obj != null) {
                // Same kind as the existing entry: only its colors or URLs are updated, and no
                // view is added.
                if (actionItem instanceof TextView && obj instanceof TextActionItem) {
                    TextActionItem textActionItem = (TextActionItem) obj;
                    textActionItem.setNormalColor(Integer.valueOf(normalUrl));
                    textActionItem.setHighLightColor(Integer.valueOf(highLightUrl));
                    textActionItem.setPressedColor(Integer.valueOf(pressedUrl));
                } else if (actionItem instanceof ImageView && obj instanceof ImageActionItem) {
                    ImageActionItem imageActionItem = (ImageActionItem) obj;
                    imageActionItem.setNormalUrl(normalUrl);
                    imageActionItem.setHighLightUrl(highLightUrl);
                    imageActionItem.setPressedUrl(pressedUrl);
                } else if (actionItem instanceof ImageView && obj instanceof TextActionItem) {
                    int childPosition = shareBar.getExtraRightViewContainer().indexOfChild(obj.getView());
                    ImageActionItem imageActionItem = new ImageActionItem(normalUrl, highLightUrl, pressedUrl);
                    imageActionItem.setView(actionItem);
                    if (index != 0) {
                        addActionItemView(actionItem, childPosition);
                    }
                    actionItems.put(index, imageActionItem);
                } else if (actionItem instanceof TextView && obj instanceof ImageActionItem) {
                    int childPosition = shareBar.getExtraRightViewContainer().indexOfChild(obj.getView());
                    TextActionItem textActionItem = new TextActionItem(Integer.valueOf(normalUrl), Integer.valueOf(highLightUrl), Integer.valueOf(pressedUrl));
                    textActionItem.setView(actionItem);
                    if (index != 0) {
                        addActionItemView(actionItem, index - 1);
                    }
                    actionItems.put(index, textActionItem);
                }
            } else {
                if (actionItem instanceof TextView) {
                    TextActionItem textActionItem = new TextActionItem(Integer.valueOf(normalUrl), Integer.valueOf(highLightUrl), Integer.valueOf(pressedUrl));
                    textActionItem.setView(actionItem);
                    if (index != 0) {
                        addActionItemView(actionItem, index - 1);
                    }
                    actionItems.put(index, textActionItem);
                } else if (actionItem instanceof ImageView) {
                    ImageActionItem imageActionItem = new ImageActionItem(normalUrl, highLightUrl, pressedUrl);
                    imageActionItem.setView(actionItem);
                    if (index != 0) {

                        addActionItemView(actionItem, index - 1);
                    }
                    actionItems.put(index, imageActionItem);
                }
            }
        } else {
            if (actionItem instanceof TextView) {
                TextActionItem textActionItem = new TextActionItem(Integer.valueOf(normalUrl), Integer.valueOf(highLightUrl), Integer.valueOf(pressedUrl));
                textActionItem.setView(actionItem);
                if (index != 0) {
                    addActionItemView(actionItem, index - 1);
                }
                actionItems.put(index, textActionItem);
            } else if (actionItem instanceof ImageView) {
                ImageActionItem imageActionItem = new ImageActionItem(normalUrl, highLightUrl, pressedUrl);
                imageActionItem.setView(actionItem);
                if (index != 0) {
                    addActionItemView(actionItem, index - 1);
                }
                actionItems.put(index, imageActionItem);
            }
        }
        // After any branch the item is redrawn for the current bar state and its view gets a click
        // listener that carries the index.
        actionItems.get(index).refreshUI();
        actionItems.get(index).getView().setOnClickListener(new WebOpenUrlExIndexClickListener(this, index));
    }

    private void addActionItemView(View actionView, int childPosition) {
        if (actionView == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = null;
        // Image items are fixed 24 dp squares, text items wrap their content; both get 5 dp
        // margins on every side and are centered vertically.
        if (actionView instanceof ImageView) {
            layoutParams = new LinearLayout.LayoutParams(Utils.dp2px(24), Utils.dp2px(24));
        } else {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(Utils.dp2px(5), Utils.dp2px(5), Utils.dp2px(5), Utils.dp2px(5));
        shareBar.getExtraRightViewContainer().addView(actionView, childPosition, layoutParams);
        if (actionView instanceof TextView) {
            ((TextView) actionView).setTextSize(16);
        }
    }

    private void openImageChooser() {
        // Asks for any openable image; the pick comes back through onActivityResult under
        // REQUEST_FILE_CHOOSER.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_FILE_CHOOSER);
    }

    // 将文件选择结果回传给网页
    @TargetApi(21)
    private void onFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        Uri[] results = null;
        // When the result has both clip data and a data string, the single data-string Uri
        // replaces the clip list; a cancelled or empty result sends null to the page.
        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    results[i] = clipData.getItemAt(i).getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Each callback is answered once and then cleared, so a later result for the same request
        // is ignored.
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    public void addCallback(String reqId, IReactAndWebPluginBase.CallBack callback) {
        // Null ids or callbacks are ignored; a second callback with the same id replaces the
        // first.
        if (reqId == null || callback == null) {
            return;
        }
        if (callbacks == null) {
            callbacks = new HashMap<>();
        }
        callbacks.put(reqId, callback);
    }

    public IReactAndWebPluginBase.CallBack getCallback(String reqId) {
        if (callbacks == null || reqId == null) {
            return null;
        }
        return callbacks.get(reqId);
    }

    public void removeCallback(String reqId) {
        if (callbacks != null && reqId != null) {
            callbacks.remove(reqId);
        }
    }

    /**
     * Couples one bar view with its state colors or image URLs; refreshUI repaints the view for
     * the current actionBarShown value.
     */
    abstract class ActionItem {
        private ActionItem() {
        }

        public abstract void refreshUI();

        public abstract void setView(View view);

        public abstract View getView();
    }

    /**
     * Colors are plain int color values; refreshUI uses the highlight color while the bar is shown
     * and the normal color otherwise, and the pressed color is only stored here.
     */
    private class TextActionItem extends ActionItem {
        private int normalColor = 0;
        private int highLightColor = 0;
        private int pressedColor = 0;
        private TextView textView = null;


        public int getPressedColor() {
            return pressedColor;
        }

        public void setNormalColor(int normalColor) {
            this.normalColor = normalColor;
        }

        public void setHighLightColor(int highLightUrl) {
            this.highLightColor = highLightUrl;
        }

        public void setPressedColor(int pressedUrl) {
            this.pressedColor = pressedUrl;
        }

        public TextActionItem(int normalColor, int highLightColor, int pressedColor) {
            try {
                this.normalColor = normalColor;
                this.highLightColor = highLightColor;
                this.pressedColor = pressedColor;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public int getNormalColor() {
            return this.normalColor;
        }

        public int getHighLightColor() {
            return this.highLightColor;
        }

        @Override
        public void setView(View view) {
            // Views of the wrong type are ignored, leaving the earlier view, or null, in place.
            if (view == null || !(view instanceof TextView)) {
                return;
            }
            this.textView = (TextView) view;
        }

        @Override
        public View getView() {
            return this.textView;
        }

        @Override
        public void refreshUI() {
            if (this.textView == null) {
                return;
            }

            try {
                this.textView.setTextColor(actionBarShown ? this.highLightColor : this.normalColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Image variant of an action item: refreshUI loads the highlight URL while the bar is shown
     * and the normal URL otherwise; the pressed URL is only stored.
     */
    private class ImageActionItem extends ActionItem {
        private String normalUrl = null;
        private String highLightUrl = null;
        private String pressedUrl = null;
        private ImageView imageView = null;

        public String getNormalUrl() {
            return normalUrl;
        }

        public String getHighLightUrl() {
            return highLightUrl;
        }

        public String getPressedUrl() {
            return pressedUrl;
        }

        public ImageActionItem(String normalUrl, String highLightUrl, String pressedUrl) {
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
            if (view == null || !(view instanceof ImageView)) {
                return;
            }
            this.imageView = (ImageView) view;
        }

        @Override
        public View getView() {
            return this.imageView;
        }

        @Override
        public void refreshUI() {
            if (this.imageView == null) {
                return;
            }
            // Loads through buildLoaderOption, so an empty or failing URL shows the default
            // placeholder.
            EduImageLoader.getInstance().load(actionBarShown ? this.highLightUrl : this.normalUrl).apply(buildLoaderOption())
                    .display(this.imageView);
        }
    }


    /**
     * reqCode carries the result code passed in from onActivityResult. The request id comes back
     * as an extra on the result Intent; without it, or without a stored callback, the page gets no
     * reply.
     */
    private void onTakePhotoResult(int reqCode, Intent data) {
        if (callbacks == null) {
            return;
        }
        String reqId = null;
        if (data != null) {
            reqId = data.getStringExtra(KEY_REQUEST);
        }
        if (reqId == null) {
            return;
        }
        IReactAndWebPluginBase.CallBack callback = getCallback(reqId);
        if (callback == null) {
            return;
        }

        // Cancel replies with status 1; success replies with status 0 plus the tag and thumbnail
        // path when present.
        if (reqCode == RESULT_CANCELED) {
            JSONObject cancelInfo = new JSONObject();
            try {
                cancelInfo.put("status", 1);
                callback.onResult(cancelInfo.toString());
                CameraLog.i(TAG, "sendTakePhotoResultToJs: " + cancelInfo.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (reqCode == RESULT_OK) {
            JSONObject cancelInfo = new JSONObject();
            try {
                cancelInfo.put("status", 0);
                String tag = data.getStringExtra(KEY_TAG);
                if (tag != null) {
                    cancelInfo.put(KEY_TAG, tag);
                }
                String thumbnailPath = data.getStringExtra(KEY_THUMBNAIL);
                if (thumbnailPath != null) {
                    cancelInfo.put(KEY_THUMBNAIL, thumbnailPath);
                }
                // The tag is recorded before the reply so that upload progress for this photo
                // passes the check in sendPhotoProgressResultToJs.
                sentPhotoTags.add(tag);
                callback.onResult(cancelInfo.toString());
                CameraLog.i(TAG, "sendTakePhotoResultToJs: " + cancelInfo.toString());

                // 上传至Cos存储桶
                HomeworkUploadMgr homeworkUploadMgr = new HomeworkUploadMgr(this);
                // Upload starts only after the page has been given the thumbnail.
                homeworkUploadMgr.uploadPhoto2CosByTag(tag);

            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        // 用完后移除
        removeCallback(reqId);
    }

    /**
     * Only JSONObject payloads are examined; progress for a tag not yet in sentPhotoTags is held
     * back with a log line, and a payload without a tag falls through to the log below.
     */
    void sendPhotoProgressResultToJs(Object object) {
        if (webView == null || object == null) {
            return;
        }
        if (object instanceof JSONObject) {
            JSONObject json = (JSONObject) object;
            try {
                String tag = json.getString(KEY_TAG);
                if (!sentPhotoTags.contains(tag)) {
                    CameraLog.i(TAG, "sendPhotoProgressResultToJs, photo thumbnail has not sent to h5 yet, wait a minute, data: %s", object.toString());
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CameraLog.i(TAG, "sendPhotoProgressResultToJs, data: %s", object.toString());
        }
    }

    private void registerPhotoUploadObserver() {
        EventMgr.getInstance()
                .addEventObserver("ev_photo_upload", photoUploadObserver);
    }

    private void unregisterPhotoUploadObserver() {
        EventMgr.getInstance()
                .delEventObserver("ev_photo_upload", photoUploadObserver);
    }


    /**
     * Returns early once onDestroy has cleared the WebView; otherwise only logs the event.
     */
    final void sendExamTimeUpResultToJs() {
        if (webView == null) {
            return;
        }
        LogUtils.i(TAG, "sendExamTimeUpResultToJs");
    }

    private void registerExamTimeUpObserver() {
        EventMgr.getInstance().addEventObserver("ev_exam_time_up", examTimeUpObserver);
    }

    private void unregisterExamTimeUpObserver() {
        EventMgr.getInstance().delEventObserver("ev_exam_time_up", examTimeUpObserver);
    }

    private void stopTimerIfNeed() {
        // Searches the right-side container and keeps the last TimerTextView found; if one exists,
        // its timer is stopped and every view in that container is removed.
        BaseActionBar baseActionBar = getBaseActionBar();
        if (baseActionBar instanceof CommonActionBar) {
            try {
                LinearLayout linearLayout = ((CommonActionBar) baseActionBar).getExtraRightViewContainer();
                int childCount = linearLayout.getChildCount();
                TimerTextView timerTextView = null;
                for (int i = 0; i < childCount; i++) {
                    View view = linearLayout.getChildAt(i);
                    if (view instanceof TimerTextView) {
                        timerTextView = (TimerTextView) view;
                    }
                }
                if (timerTextView != null) {
                    timerTextView.stopTimer();
                    linearLayout.removeAllViews();
                }
            } catch (Exception e) {
                LogUtils.i(TAG, "stopTimerIfNeed exception", e);
            }
        }
    }

    /**
     * Makes the bar's bottom border visible again if it had been hidden with GONE.
     */
    private void resetTopBorderIfNeed() {
        BaseActionBar baseActionBar = getBaseActionBar();
        if (baseActionBar instanceof CommonActionBar) {
            try {
                View bottomView = ((CommonActionBar) baseActionBar).getBottomView();
                if (bottomView != null) {
                    if (bottomView.getVisibility() == View.GONE) {
                        bottomView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                LogUtils.i(TAG, "resetTopBorderIfNeed exception", e);
            }
        }
    }

    /**
     * Field initializers run when the activity object is built, so these observers and the tag set
     * already exist when onCreate registers them.
     */
    private IUiListener shareUiListener = new WebOpenUrlExShareUiListener(this);
    private EventObserver photoUploadObserver = new WebOpenUrlExEventObserver(this, new EventObserverHost());
    /**
     * Tags of photos whose result has been sent to the page; a Vector synchronizes each add and
     * contains call.
     */
    private Vector<String> sentPhotoTags = new Vector<>();
    private EventObserver examTimeUpObserver = new WebOpenUrlExRefreshEventObserver(this, new EventObserverHost());

    /**
     * 为非 qq.com 结尾的域名种入 cookie
     * @param context
     */
    private void plantCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // All stored cookies, session cookies included, are wiped first, so after this step the
        // store holds only the cookies planted for DUIBA_DOMAIN.
        cookieManager.removeAllCookie();

        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        K12CookieMgr.getInstance().plantWebExCookie(cookieManager, DUIBA_DOMAIN);//设置cookie
        cookieManager.removeExpiredCookie();//删除过期cookie
        // Flushes the changes through CookieSyncManager, then logs what the store returns for
        // DUIBA_DOMAIN.
        CookieSyncManager.getInstance().sync();
        EduLog.i(TAG, "plantCookie, getCookie: qqDomain:" + CookieManager.getInstance().getCookie(DUIBA_DOMAIN) + "fudaoDomain:" + CookieManager.getInstance().getCookie(DUIBA_DOMAIN));
    }
}
