/*
 * Forwards every file chooser request to the activity and shows page titles in the center title
 * view. The openFileChooser overloads store a single-Uri callback in uploadCallback.
 * onShowFileChooser stores the Uri-array callback in uploadCallbackLollipop. All of them then call
 * activity.openFileChooser.
 */
package com.tencent.k12.module.webapi;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * WebChooserChromeClient 处理文件选择和页面标题
 *
 */
class WebChooserChromeClient extends WebChromeClient {

    final WebOpenUrlActivity activity;

    WebChooserChromeClient(WebOpenUrlActivity activity) {
        this.activity = activity;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        activity.uploadCallback = uploadMsg;
        activity.openFileChooser();
    }

    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        activity.uploadCallback = valueCallback;
        activity.openFileChooser();
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        activity.uploadCallback = uploadMsg;
        activity.openFileChooser();
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        activity.uploadCallbackLollipop = filePathCallback;
        activity.openFileChooser();
        // Returning true tells the web view that the app has taken the callback and will answer
        // it.
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        if (TextUtils.isEmpty(title)) {
            return;
        }

        if (activity.centerTitleView != null) {
            String actualTitle = new String(title);
            // A title containing "http", such as a bare URL, is blanked, so the text already shown
            // is kept.
            if (actualTitle.contains("http")) {
                actualTitle = "";
            }

            if (!actualTitle.isEmpty()) {
                activity.centerTitleView.setText(actualTitle);
            }

            // The view is made visible even when its text was kept, so an earlier title stays on
            // screen.
            activity.centerTitleView.setVisibility(View.VISIBLE);
        }
    }

}
