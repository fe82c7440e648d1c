/*
 * Finishes the save-image flow begun by SaveImageClickListener. On failure it logs and shows a
 * "save failed" toast; on success it writes the bitmap to the photo album through PhotoSaveTool,
 * using the parent's activity.
 */
package com.tencent.k12.module.webapi;

import android.graphics.Bitmap;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.PhotoSaveTool;

class SaveImageCallback implements WebViewImageHelper.ImageDownloadListener {
    final SaveImageClickListener mParent;

    SaveImageCallback(SaveImageClickListener parent) {
        mParent = parent;
    }

    @Override
    public void onFail() {
        LogUtils.i("WebViewImageHelper", "save image to album fail");
        MiscUtils.showShortToast("保存失败");
    }

    @Override
    public void onSuccess(Bitmap bitmap, String imagePath) {
        // A null or recycled bitmap is skipped without any toast, since a recycled bitmap's pixels
        // can no longer be read.
        if (bitmap != null && !bitmap.isRecycled()) {
            PhotoSaveTool.save2PhotoAlbums(mParent.mActivity, bitmap);
            LogUtils.i("WebViewImageHelper", "save image to album success");
        }
    }
}
