/*
 * Completes the full-size retry started by ImageMsgLoadFailedListener: on success it writes the
 * item's URL onto the message and flags the bubble's thumbnail as downloaded.
 */
package com.tencent.k12.module.studygroup.common.viewholder;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

class RetryLoadCompleteListener implements ILoadingComplete {
    final ImageMsgLoadFailedListener failedListener;

    RetryLoadCompleteListener(ImageMsgLoadFailedListener failedListener) {
        this.failedListener = failedListener;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        failedListener.message.picUrl = failedListener.item.picUrl;
        // The retry loaded only the full-size picture, so that URL fills the thumbnail field as
        // well, instead of the item's thumbUrl.
        failedListener.message.thumbPicUrl = failedListener.item.picUrl;
        failedListener.view.setThumbPicDownLoadStatus(true);
        LogUtils.d("ChatPicMsgViewHolder", "loading image success2");
    }
}
