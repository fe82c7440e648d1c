/*
 * Finishes the full-size retry started by FetchLoadFailedListener: on success it writes the URL
 * onto the shared message and flags the bubble's thumbnail as downloaded.
 */
package com.tencent.k12.module.studygroup.common.viewholder;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

class FetchRetryCompleteListener implements ILoadingComplete {
    final FetchLoadFailedListener failedListener;

    FetchRetryCompleteListener(FetchLoadFailedListener failedListener) {
        this.failedListener = failedListener;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        failedListener.fetchCallback.message.picUrl = failedListener.url;
        // Only the full-size URL was loaded, so it is stored as the thumbnail URL too; the
        // thumbnail URL from the fetch reply is not kept on this path.
        failedListener.fetchCallback.message.thumbPicUrl = failedListener.url;
        failedListener.fetchCallback.view.setThumbPicDownLoadStatus(true);
        LogUtils.d("ChatPicMsgViewHolder", "loading image success");
    }
}
