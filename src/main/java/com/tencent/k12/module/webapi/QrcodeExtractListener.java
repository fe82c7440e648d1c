/*
 * Receives the result of QR code extraction. A failure is logged and shown as a short "QR code
 * recognition failed" toast; on success the decoded text is passed to LocalUri.openPage.
 */
package com.tencent.k12.module.webapi;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.qbar.QbarUtils;

final class QrcodeExtractListener implements QbarUtils.ExtractQrcodeListener {

    @Override
    public void onFail() {
        LogUtils.i("WebViewImageHelper", "extract qrcode fail");
        MiscUtils.showShortToast("二维码识别失败");
    }

    @Override
    public void onSuccess(String str) {
        LogUtils.i("WebViewImageHelper", "extract qrcode success, result: %s", str);
        LocalUri.openPage(str);
    }
}
