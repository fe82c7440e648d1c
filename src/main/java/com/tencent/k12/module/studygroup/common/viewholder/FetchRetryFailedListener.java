/*
 * Ends the PicFetchCallback retry chain when the full-size load also fails: it only logs, so the
 * message URLs and the download flag stay unchanged.
 */
package com.tencent.k12.module.studygroup.common.viewholder;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

class FetchRetryFailedListener implements ILoadingFailed {
    final FetchLoadFailedListener failedListener;

    FetchRetryFailedListener(FetchLoadFailedListener failedListener) {
        this.failedListener = failedListener;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Exception e) {
        LogUtils.d("ChatPicMsgViewHolder", "loading image fail");
    }
}
