/*
 * Completes the full-size retry started by PicStateLoadFailedListener: on success it records the
 * URL on the message and flags the bubble's thumbnail as downloaded.
 */
package com.tencent.k12.module.studygroup.common.viewholder;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

class PicStateRetryCompleteListener implements ILoadingComplete {
    final PicStateLoadFailedListener failedListener;

    PicStateRetryCompleteListener(PicStateLoadFailedListener failedListener) {
        this.failedListener = failedListener;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        failedListener.message.picUrl = failedListener.picState.picUrl;
        // Only the full-size image was loaded on this path, so its URL is stored as the thumbnail
        // URL too, replacing the state's own thumbnail URL.
        failedListener.message.thumbPicUrl = failedListener.picState.picUrl;
        failedListener.view.setThumbPicDownLoadStatus(true);
        LogUtils.d("ChatPicMsgViewHolder", "loading image success4");
    }
}
