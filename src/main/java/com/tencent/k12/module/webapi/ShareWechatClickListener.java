/*
 * Click handler for the dialog's WeChat entry. It downloads the pressed image with the flag set to
 * true, routes the result to ShareWechatImageCallback, and closes the dialog without waiting for
 * the download.
 */
package com.tencent.k12.module.webapi;

import android.app.Activity;
import android.view.View;

final class ShareWechatClickListener implements View.OnClickListener {

    final String mUrl;
    final Activity mActivity;
    final WebViewImageHelperDialog mDialog;

    ShareWechatClickListener(String url, Activity activity, WebViewImageHelperDialog dialog) {
        mUrl = url;
        mActivity = activity;
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        WebViewImageHelper.ImageDownloadListener listener = new ShareWechatImageCallback(ShareWechatClickListener.this);
        WebViewImageHelper.downloadImage(mUrl, true, listener);
        WebViewImageHelper.dismissDialog(mDialog);
    }
}
