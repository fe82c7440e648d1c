/*
 * Chrome client for the web view of WebOpenUrlActivityEx. It copies each non-empty page title into
 * the activity's title view and answers every JavaScript alert, confirm and prompt itself, so none
 * of them appears on screen.
 */
package com.tencent.k12.module.webapi;

import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebOpenUrlExChromeClient extends WebChromeClient {

    final WebOpenUrlActivityEx mActivity;

    WebOpenUrlExChromeClient(WebOpenUrlActivityEx activity) {
        mActivity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // An empty or null title leaves the current title text and its visibility unchanged.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // If titleView does not exist yet, the title is dropped rather than kept for later.
        if (mActivity.titleView != null) {
            mActivity.titleView.setText(title);
            mActivity.titleView.setVisibility(View.VISIBLE);
        }
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        // Returning true marks the dialog as handled, and confirm() lets the page's alert() return
        // at once with no UI.
        jsResult.confirm();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message,
                               JsResult jsResult) {
        // Because the result is cancelled, confirm() in the page always returns false.
        jsResult.cancel();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message,
                              String defaultValue, JsPromptResult jsPromptResult) {
        // Because the result is cancelled without a value, prompt() in the page returns null.
        jsPromptResult.cancel();
        return true;
    }
}
