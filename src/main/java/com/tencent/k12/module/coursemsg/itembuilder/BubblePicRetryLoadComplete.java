/*
 * Completes a retry that loaded the full picture after the thumbnail failed. It writes the result
 * back through the fields of the fail listener that started the retry.
 */
package com.tencent.k12.module.coursemsg.itembuilder;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

/**
 * 图片信息再次下载原图下载成功后进行回填
 */
class BubblePicRetryLoadComplete implements ILoadingComplete {
    BubblePicRetryLoadComplete(BubblePicRetryLoadFailListener parent) {
        fail = parent;
    }
    final BubblePicRetryLoadFailListener fail;
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fail.message.picUrl = fail.item.picUrl;
        // The thumbnail URL also gets the full picture URL, since the full picture is what was
        // shown.
        fail.message.thumbPicUrl = fail.item.picUrl;
        this.fail.view.setThumbPicDownLoadStatus(true);
        LogUtils.d("BubblePicItemBuilder", "loading image success2");
    }
}
