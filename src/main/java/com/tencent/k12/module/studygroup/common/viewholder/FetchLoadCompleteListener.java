/*
 * Runs when the thumbnail requested by PicFetchCallback loads: it copies the fetched full-size and
 * thumbnail URLs onto that callback's message and marks its bubble view's thumbnail as downloaded.
 */
package com.tencent.k12.module.studygroup.common.viewholder;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

class FetchLoadCompleteListener implements ILoadingComplete {
    final PicFetchCallback fetchCallback;
    final String url;
    final String thumbUrl;

    FetchLoadCompleteListener(PicFetchCallback fetchCallback, String url, String thumbUrl) {
        this.fetchCallback = fetchCallback;
        this.url = url;
        this.thumbUrl = thumbUrl;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The message only gets these URLs here, after a successful load, so a failed thumbnail
        // leaves them unset unless the retry succeeds.
        fetchCallback.message.picUrl = url;
        fetchCallback.message.thumbPicUrl = thumbUrl;
        fetchCallback.view.setThumbPicDownLoadStatus(true);
    }
}
