/*
 * Runs when the thumbnail loads. Only then are the download and thumbnail URLs written to the
 * shared message and the view flagged as having its thumbnail, so a failed load leaves the message
 * fields as they were.
 */
package com.tencent.k12.module.coursemsg.itembuilder;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

class ThumbLoadCompleteListener implements ILoadingComplete {
    final BubblePicFetchCallback owner;
    final String downloadUrl;
    final String thumbUrl;

    ThumbLoadCompleteListener(BubblePicFetchCallback owner, String downloadUrl, String thumbUrl) {
        this.owner = owner;
        this.downloadUrl = downloadUrl;
        this.thumbUrl = thumbUrl;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        owner.message.picUrl = downloadUrl;
        owner.message.thumbPicUrl = thumbUrl;
        owner.view.setThumbPicDownLoadStatus(true);
    }
}
