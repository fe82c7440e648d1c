package com.tencent.k12.module.studygroup.common.viewholder;

import android.view.View;

import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

class FetchLoadFailedListener implements ILoadingFailed {
    final PicFetchCallback owner;
    final String url;

    FetchLoadFailedListener(PicFetchCallback owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Exception e) {
        EduImageLoader.getInstance().load(url).apply(owner.holder.buildLoaderOption()).loadingFailed(new FetchRetryFailedListener(this)).loadingComplete(new FetchRetryCompleteListener(this)).display(owner.view);
    }
}
