/*
 * Click handler for the dialog's QR code entry. It starts a download of the pressed image and
 * hands the bitmap to QrcodeImageCallback, which does the recognition.
 */
package com.tencent.k12.module.webapi;

import android.app.Activity;
import android.view.View;

final class QrcodeClickListener implements View.OnClickListener {

    final String mUrl;
    final Activity mActivity;
    final WebViewImageHelperDialog mDialog;

    QrcodeClickListener(String url, Activity activity, WebViewImageHelperDialog dialog) {
        mUrl = url;
        mActivity = activity;
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        WebViewImageHelper.ImageDownloadListener listener = new QrcodeImageCallback(QrcodeClickListener.this);
        WebViewImageHelper.downloadImage(mUrl, false, listener);
        // The dialog is closed right after the download starts, without waiting for its result.
        WebViewImageHelper.dismissDialog(mDialog);

    }
}
