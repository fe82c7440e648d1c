/*
 * Hosts a page that shows either an H5 page in a web view or a React Native module inside one
 * ReactNativeView, with a loading state while it switches. onCreate builds the delegate, attaches
 * the web view and shows it. The two AsyncTasks show LOADING, wait two seconds, create the missing
 * view on first use, show it and save the mode through SettingUtil. Lifecycle, activity-result and
 * key events are forwarded to ReactNativeDelegate. While JS has interception enabled, back and the
 * left title button send leftTitleClicked to JS, and the page closes after two seconds unless JS
 * has answered.
 */
package com.tencent.k12.module.reactnative;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.tencent.edu.webview.EduWebView;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.commonview.actionbar.ShareCommonBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.k12.module.webapi.WebViewImageHelper;
import com.tencent.k12.module.webapi.misc.IJsBackEventHandleListener;
import com.tencent.smtt.sdk.WebView;

/**
 * 可以切换H5和RN的优化页面
 */

public class ReactOptActivity extends CommonActionBarActivity implements IJsBackEventHandleListener {

    public static final String TAG = "reactnative";

    protected ShareCommonBar shareBar;
    private ReactNativeDelegate reactDelegate;
    private ReactNativeView reactView;
    private String moduleName;

    /**
     * Counts exit requests sent to JS that onResponded has not yet answered.
     */
    private int pendingResponses = 0;
    /**
     * Counts delayed exit checks still scheduled; only the last one to run may finish the page.
     */
    private int pendingExits = 0;
    /**
     * Set by onInterceptComplete; while it is false, back and left click finish the page at once.
     */
    private boolean interceptEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar();

        // The delegate must exist before the lifecycle forwarders below run, and loadReactNative
        // uses it later.
        reactDelegate = new ReactNativeDelegate(this);
        reactDelegate.onCreate();

        reactView = new ReactNativeView(this);
        reactView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(reactView);

        // setWebView adds the web view as a visible child; the setState call below then makes it
        // the only shown child.
        loadWebView();

        shareBar.setTitle("测试界面 [H5]");
        reactView.setState(ReactNativeView.ReactNativeViewState.WEBVIEW);
    }

    private void loadWebView() {
        String url = "https://tutoring.example/test_wkwebview.html";

        // 弹出url
        MiscUtils.showToast(url);
        final EduWebView webView = new EduWebView(this);
        // The long-press is consumed only when it hits an image with a non-empty URL that
        // WebViewImageHelper handles. Otherwise the method returns false and the web view
        // processes the press as usual.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean rst = false;
                WebView.HitTestResult result = webView.getHitTestResult();
                if (result != null) {
                    if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                            || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        String picUrl = result.getExtra();
                        if (!TextUtils.isEmpty(picUrl)) {
                            rst = WebViewImageHelper.handleImage(ReactOptActivity.this, picUrl, 0);
                        }
                    }
                }
                return rst;
            }
        });
        webView.loadUrl(url);

        reactView.setWebView(webView);
    }

    private void loadReactNative() {
        moduleName = "index";
        // Nothing is attached when the instance can't be created, and a view that is null or not a
        // ReactRootView is skipped. Cookies are refreshed only after a successful create.
        if (reactDelegate.createReactInstance()) {
            View reactRootView = reactDelegate.createReactNativeView(moduleName, null);
            if (reactRootView != null && reactRootView instanceof ReactRootView) {
                reactView.setReactRootView((ReactRootView) reactRootView);
            }
            reactDelegate.refreshWebCookies();
        }
    }

    private void initActionBar() {
        shareBar = new ShareCommonBar(this);

        shareBar.setLeftClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!interceptEnabled) {
                    ReactOptActivity.this.finish();
                    return;
                }

                // If the event reached JS, the page waits for its answer; if it couldn't be sent,
                // the page closes now.
                if (reactDelegate.sendReactJSEvent("leftTitleClicked", null)) {
                    finishWithDelay();
                } else {
                    ReactOptActivity.this.finish();
                }
            }
        });

        setActionBar(shareBar);
    }

    // region Manage ReactNativeDelegate
    @Override
    protected void onResume() {
        super.onResume();

        reactDelegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        reactDelegate.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Teardown runs in this order: the share bar, then the container (unmounting React and
        // destroying the web view), then the delegate.
        if (shareBar != null) {
            shareBar.destoryShare();
        }

        if (reactView != null) {
            reactView.destroy();
            reactView = null;
        }

        reactDelegate.onDestroy();
    }

    /**
     * Remember to forward the results to the ReactNativeDelegate
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        reactDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The delegate sees the key first; the base class gets it only if the delegate didn't
        // consume it.
        return reactDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    public void onBackPressed() {
        if (!interceptEnabled) {
            super.onBackPressed();
            return;
        }

        if (reactDelegate.sendReactJSEvent("leftTitleClicked", null)) {
            finishWithDelay();
        } else {
            finish();
        }
    }
    // endregion

    // region 等待JS响应返回事件，超时后关闭页面
    private void finishWithDelay() {
        // Example: two presses followed by one onResponded give responses 1 and exits 2. The first
        // runnable drops exits to 1 and returns. The second drops exits to 0, sees responses 1 and
        // finishes the page. Had JS answered both presses, responses would be 0 and the page would
        // stay.
        pendingResponses += 1;
        pendingExits += 1;
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pendingExits -= 1;

                if (pendingExits != 0) {
                    return;
                }

                // Only handle pending response
                if (pendingResponses <= 0) {
                    return;
                }

                // Only finish when the Activity is not destroyed
                if (!isActivityDestroyed()) {
                    finish();
                }
            }
        }, 2000);
    }

    /**
     * The callback for IJsBackEventHandleListener
     */
    @Override
    public void onResponded() {
        // 响应一个退出请求
        pendingResponses -= 1;
    }

    /**
     * JS reports whether it handles exits itself, which decides whether back and left click are
     * routed through JS.
     */
    @Override
    public void onInterceptComplete(boolean isIntercept) {
        // 启用或禁用退出拦截
        interceptEnabled = isIntercept;
    }

    // endregion

    // region 切换WebView和ReactNative
    class SwitchToWebTask extends AsyncTask<Void, Void, Void> {
        /**
         * Runs on the UI thread before the wait, so the loading view is shown for the whole delay.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // 切到 LOADING 状态
            reactView.setState(ReactNativeView.ReactNativeViewState.LOADING);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // 先等一会才切到WebView
            try {
                // Runs off the UI thread, so the two-second pause doesn't block the screen; an
                // interrupt only ends the wait early.
                Thread.currentThread().sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The web view is built on the first switch and reused afterwards. This task saves
            // false as the mode, and SwitchToReactTask saves true.
            if (!reactView.hasWebView()) {
                loadWebView();
            }
            reactView.setState(ReactNativeView.ReactNativeViewState.WEBVIEW);
            shareBar.setTitle("ReactNative测试界面 [H5]");
            SettingUtil.saveIsRNWebMode(false);
        }
    }

    class SwitchToReactTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // 切到 LOADING 状态
            reactView.setState(ReactNativeView.ReactNativeViewState.LOADING);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // 先等一会才切到RN
            try {
                // Runs off the UI thread, so the loading view stays up for the two-second pause;
                // an interrupt ends the wait early.
                Thread.currentThread().sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The root view is created once and reused. If loadReactNative attaches none, the
            // REACTNATIVE state shows no child.
            if (!reactView.hasReactRootView()) {
                loadReactNative();
            }
            reactView.setState(ReactNativeView.ReactNativeViewState.REACTNATIVE);
            shareBar.setTitle("ReactNative测试界面 [RN]");
            SettingUtil.saveIsRNWebMode(true);
        }
    }
    // endregion
}
