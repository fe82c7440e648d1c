/*
 * Fallback once a thumbnail load fails. It loads the full download URL into the same view with the
 * builder's loader options. It chains RetryLoadCompleteListener and RetryLoadFailedListener, which
 * reach the message and view through this object's owner.
 */
package com.tencent.k12.module.coursemsg.itembuilder;

import android.view.View;

import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

class ThumbLoadFailedRetry implements ILoadingFailed {

    @Override
    public void onLoadingFailed(String s, View view, Exception e) {
        // 缩略图加载失败, 改为加载原图
        EduImageLoader.getInstance().load(downloadUrl).apply(owner.builder.buildLoaderOption())
            .loadingFailed(new RetryLoadFailedListener(this))
            .loadingComplete(new RetryLoadCompleteListener(this))
            .display(owner.view);
    }

    final BubblePicFetchCallback owner;
    final String downloadUrl;

    ThumbLoadFailedRetry(BubblePicFetchCallback owner, String downloadUrl) {
        this.owner = owner;
        this.downloadUrl = downloadUrl;
    }
}
