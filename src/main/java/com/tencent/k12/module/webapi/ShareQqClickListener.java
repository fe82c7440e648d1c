/*
 * Click handler for the dialog's QQ friend entry. It starts a download of the pressed image with
 * the flag set to true, routes the result to ShareQqImageCallback, and closes the dialog right
 * away.
 */
package com.tencent.k12.module.webapi;

import android.app.Activity;
import android.view.View;

final class ShareQqClickListener implements View.OnClickListener {

    final String mUrl;
    final Activity mActivity;
    final WebViewImageHelperDialog mDialog;

    ShareQqClickListener(String url, Activity activity, WebViewImageHelperDialog dialog) {
        mUrl = url;
        mActivity = activity;
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        WebViewImageHelper.ImageDownloadListener listener = new ShareQqImageCallback(ShareQqClickListener.this);
        WebViewImageHelper.downloadImage(mUrl, true, listener);
        WebViewImageHelper.dismissDialog(mDialog);
    }
}
