/*
 * Dialog hosting a CourseWebView inside a FrameLayout. WebViewDialogContainer owns the web view:
 * initWaterproofView creates it in the container, setWebViewUrl loads a URL and makes the
 * container visible, and closeWebWiew hides the container and destroys the web view. show loads
 * through the container; dismiss and any touch reaching the dialog close the web view. Because
 * closing sets the web view to null, openWebWiew creates a fresh one on the next open.
 */
package com.tencent.k12.module.popup;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.BaseDialog;
import com.tencent.k12.module.webapi.CourseWebView;

public class PopupWebViewDialog extends BaseDialog {

    private Context context;
    private FrameLayout webViewContainer;
    private WebViewDialogContainer container;

    public PopupWebViewDialog(Context context) {
        super(context, R.style.dialog_out);
        this.context = context;
        initViews();
    }


    private void initViews() {
        // findViewById must follow setContentView, because it searches the inflated layout.
        setContentView(R.layout.dialog_waterproof);
        webViewContainer = (FrameLayout) findViewById(R.id.webview_container);
        container = new WebViewDialogContainer();
        container.initWaterproofView(context, webViewContainer);
    }

    @Override
    public void show() {
        super.show();
        // Loads an empty URL, then makes the container visible through openWebWiew.
        container.setWebViewUrl("");

    }

    @Override
    public void dismiss() {
        super.dismiss();
        container.closeWebWiew();
    }

    /**
     * Closes the web view before the default touch handling runs.
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        container.closeWebWiew();
        return super.onTouchEvent(event);
    }


    public static class WebViewDialogContainer {

        private Context context;
        private CourseWebView webView;
        private FrameLayout waterproofContainer;
        private static final String logTag = "WaterproofView";


        public void initWaterproofView(Context context, FrameLayout webViewContainer) {
            this.context = context;
            this.waterproofContainer = webViewContainer;
            initWebView();
        }


        private void initWebView() {
            Log.i(logTag, "initWebView");
            // Creates a web view only when none exists, so repeated calls keep a single instance.
            if (null == webView) {
                webView = new CourseWebView(context);
                webView.clearHistory();
                webView.clearCache(true);
                // Clears the container before adding, so it holds just this web view.
                waterproofContainer.removeAllViews();
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                waterproofContainer.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Log.i(logTag, "initWebView remove add");
            }
        }

        /**
         * Loads into the current web view, then shows the container.
         */
        public void setWebViewUrl(String url) {
            webView.loadUrl(url);
            openWebWiew();
        }

        public void closeWebWiew() {
            LogUtils.d(logTag, this.getClass() + "---closeWebWiew---" + Thread.currentThread().getId());
            LogUtils.d(logTag, "closeWebWiew coming...");
            // Returns early once closed, so repeated calls, such as dismiss after a touch already
            // closed it, do nothing.
            if (null == webView || null == waterproofContainer) {
                return;
            }
            waterproofContainer.setVisibility(View.GONE);
            // Pauses before destroying, then drops the reference so openWebWiew builds a new web
            // view.
            webView.onPause();
            webView.destroy();
            webView = null;
            LogUtils.d(logTag, "closeWebWiew, mWebWiew" + webView);
        }

        public void openWebWiew() {
            if (null == waterproofContainer) {
                return;
            }
            waterproofContainer.setVisibility(View.VISIBLE);
            initWebView();
        }

    }
}
