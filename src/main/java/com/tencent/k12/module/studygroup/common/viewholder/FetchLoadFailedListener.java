/*
 * Retries a failed PicFetchCallback thumbnail load once, with the full-size download URL, the
 * holder's loader options and the same bubble view.
 */
package com.tencent.k12.module.studygroup.common.viewholder;

import android.view.View;

import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

class FetchLoadFailedListener implements ILoadingFailed {
    final PicFetchCallback fetchCallback;
    final String url;

    FetchLoadFailedListener(PicFetchCallback fetchCallback, String url) {
        this.fetchCallback = fetchCallback;
        this.url = url;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Exception e) {
        // The retry's failure listener only logs, so the chain stops after this single retry; both
        // retry listeners read fetchCallback and url back through this object.
        EduImageLoader.getInstance().load(url).apply(fetchCallback.holder.buildLoaderOption()).loadingFailed(new FetchRetryFailedListener(this)).loadingComplete(new FetchRetryCompleteListener(this)).display(fetchCallback.view);
    }
}
