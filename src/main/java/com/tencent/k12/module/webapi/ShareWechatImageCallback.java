/*
 * Finishes the WeChat share flow. A failed download logs and shows an "image download failed"
 * toast; a successful one shares through WebViewImageHelper.shareImageToWechat with the parent's
 * activity.
 */
package com.tencent.k12.module.webapi;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;

class ShareWechatImageCallback implements WebViewImageHelper.ImageDownloadListener {
    final ShareWechatClickListener mParent;

    ShareWechatImageCallback(ShareWechatClickListener parent) {
        mParent = parent;
    }

    @Override
    public void onFail() {
        LogUtils.i("WebViewImageHelper", "share to wechat friends fail, download image fail");
        MiscUtils.showShortToast("图片下载失败");
    }

    @Override
    public void onSuccess(Bitmap bitmap, String imagePath) {
        // Sharing goes ahead only when the path is non-empty, and shareImageToWechat then receives
        // the bitmap rather than the path.
        if (!TextUtils.isEmpty(imagePath)) {
            LogUtils.i("WebViewImageHelper", "share to wechat friends, path: %s", imagePath);
            WebViewImageHelper.shareImageToWechat(mParent.mActivity, bitmap);
        }
    }
}
