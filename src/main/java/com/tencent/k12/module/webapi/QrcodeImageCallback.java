/*
 * Second step of the QR code flow started by QrcodeClickListener. A failed download shows the
 * recognition-failed toast, and a downloaded bitmap goes with the parent's activity to
 * WebViewImageHelper.extractAndOpenQrcode.
 */
package com.tencent.k12.module.webapi;

import android.graphics.Bitmap;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;

class QrcodeImageCallback implements WebViewImageHelper.ImageDownloadListener {
    final QrcodeClickListener mParent;

    QrcodeImageCallback(QrcodeClickListener parent) {
        mParent = parent;
    }

    @Override
    public void onFail() {
        LogUtils.i("WebViewImageHelper", "extract qrcode fail, download image fail");
        MiscUtils.showShortToast("二维码识别失败");
    }

    @Override
    public void onSuccess(Bitmap bitmap, String imagePath) {
        // A null bitmap ends the flow with no toast and no log.
        if (bitmap != null) {
            WebViewImageHelper.extractAndOpenQrcode(bitmap, mParent.mActivity);
        }
    }
}
