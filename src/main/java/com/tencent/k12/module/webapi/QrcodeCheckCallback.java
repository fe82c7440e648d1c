/*
 * Acts as the download listener for the qrcode task. A downloaded bitmap goes to QbarUtils for
 * qrcode extraction, with a QrcodeCheckListener that reaches the task through this callback.
 */
package com.tencent.k12.module.webapi;

import android.graphics.Bitmap;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.qbar.QbarUtils;

/**
 * DownloadQrcodeTask 的图片下载回调，下载成功后做二维码识别
 */
class QrcodeCheckCallback implements WebViewImageHelper.ImageDownloadListener {
    final WebViewImageHelper.DownloadQrcodeTask checkHelper;

    QrcodeCheckCallback(WebViewImageHelper.DownloadQrcodeTask checkHelper) {
        this.checkHelper = checkHelper;
    }

    @Override
    public void onFail() {
        LogUtils.i("WebViewImageHelper", "CheckQrcodeTask, download image fail");
    }

    @Override
    public void onSuccess(Bitmap bitmap, String fileName) {
        // A null bitmap ends the chain quietly, just like a failed download but without the log
        // line.
        if (bitmap != null) {
            QbarUtils.getInstance().extractQrcode(bitmap, new QrcodeCheckListener(this));
        }
    }

}
