/*
 * Completion handler for the full-size retry load. The thumbnail failed, so it stores the download
 * URL as both picture and thumbnail URL on the message, then flags the view's thumbnail as
 * downloaded.
 */
package com.tencent.k12.module.coursemsg.itembuilder;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

class RetryLoadCompleteListener implements ILoadingComplete {

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        owner.owner.message.picUrl = owner.downloadUrl;
        owner.owner.message.thumbPicUrl = owner.downloadUrl;
        owner.owner.view.setThumbPicDownLoadStatus(true);
        LogUtils.d("BubblePicItemBuilder", "loading image success");
    }

    final ThumbLoadFailedRetry owner;

    RetryLoadCompleteListener(ThumbLoadFailedRetry owner) {
        this.owner = owner;
    }
}
