/*
 * Receives the qrcode extraction result and tells the DownloadQrcodeTask, reached through the
 * download callback, whether to show its qrcode view in the dialog.
 */
package com.tencent.k12.module.webapi;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.qbar.QbarUtils;

/**
 * 二维码识别回调，根据识别结果更新二维码选项
 */
class QrcodeCheckListener implements QbarUtils.ExtractQrcodeListener {
    final QrcodeCheckCallback downloadCallback;

    QrcodeCheckListener(QrcodeCheckCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void onFail() {
        // An extraction failure only logs, and the qrcode view is left as it was.
        LogUtils.i("WebViewImageHelper", "CheckQrcodeTask, check qrcode fail");
    }

    @Override
    public void onSuccess(String contents) {
        LogUtils.i("WebViewImageHelper", "check qrcode success, result: %s", contents);
        // A null or empty result counts as no usable qrcode, so the view is hidden.
        if (TextUtils.isEmpty(contents)) {
            downloadCallback.checkHelper.updateQrcodeView(false, downloadCallback.checkHelper.dialog);
            return;
        }
        // This is a plain substring test on the extracted text: a result containing either marker
        // anywhere hides the option, and any other non-empty result shows it.
        if (contents.contains("weixin") || contents.contains("wechat")) {
            // 微信二维码不可见
            downloadCallback.checkHelper.updateQrcodeView(false, downloadCallback.checkHelper.dialog);
        } else {
            downloadCallback.checkHelper.updateQrcodeView(true, downloadCallback.checkHelper.dialog);
        }
    }


}
