/*
 * Builds an action bar whose back button is handled by BackClickListener, then loads the feedback
 * page into a WebView with JavaScript on. The back key walks the page's web history unless the
 * intent flag asks to close. onDestroy destroys the WebView before the activity finishes its own
 * teardown.
 */
package com.tencent.k12.module.feedback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.k12.R;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;

/**
 * 帮助与反馈页面（route feedback），在网页里展示帮助和提交意见。
 * 返回键先在网页历史里后退；intent 带 finishonback=1 时直接关闭。
 */
public class SuggestionFeedbackActivity extends CommonActionBarActivity {
    private static final String FEEDBACK_URL = "https://tutoring.example/feedback.html";

    WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_feedback);
        CommonActionBar actionBar = new CommonActionBar(this);
        actionBar.setTitle(getString(R.string.feedback_title));
        actionBar.setLeftImageView(R.drawable.commonactionbar_back);
        actionBar.setLeftClickedListener(new BackClickListener(this));
        setActionBar(actionBar);

        webView = (WebView) findViewById(R.id.feedback_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient makes link navigation load inside this WebView rather than
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(FEEDBACK_URL);
    }

    boolean shouldFinishOnBack() {
        // Only the exact string "1" counts; a missing extra reads as null and gives false.
        return "1".equals(getIntent().getStringExtra("finishonback"));
    }

    @Override
    public void onBackPressed() {
        // With no history left, or with the flag set, the default back handling closes the
        // activity.
        if (webView.canGoBack() && !shouldFinishOnBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView when the activity is destroyed.
        webView.destroy();
        super.onDestroy();
    }
}
