/*
 * As soon as an image load starts, shows the loading indicator on the holder's photo view, before
 * any result arrives.
 */
package com.tencent.k12.module.camera;

import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingStarted;

class LoadingStartListener implements ILoadingStarted
{
    final GalleryImageLoadRunnable holder;

    LoadingStartListener(GalleryImageLoadRunnable holder)
    {
        this.holder = holder;
    }

    @Override
    public void onLoadingStart(String url, View view)
    {
        holder.photoView.showLoading();
    }
}
