/*
 * Finishes the QQ share flow. A failed download shows an "image download failed" toast, and a
 * successful one passes the saved file path and the parent's activity to
 * WebViewImageHelper.shareImageToQQ.
 */
package com.tencent.k12.module.webapi;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;

class ShareQqImageCallback implements WebViewImageHelper.ImageDownloadListener {
    final ShareQqClickListener mParent;

    ShareQqImageCallback(ShareQqClickListener parent) {
        mParent = parent;
    }

    @Override
    public void onFail() {
        LogUtils.i("WebViewImageHelper", "share to qq friends fail, download image fail");
        MiscUtils.showShortToast("图片下载失败");
    }

    @Override
    public void onSuccess(Bitmap bitmap, String imagePath) {
        // Only the file path is used here, so an empty or null path ends the flow silently, even
        // when a bitmap was returned.
        if (!TextUtils.isEmpty(imagePath)) {
            LogUtils.i("WebViewImageHelper", "share to qq friends, path: %s", imagePath);
            WebViewImageHelper.shareImageToQQ(imagePath, mParent.mActivity);
        }
    }
}
