/*
 * Binds one pager page's photo view and progress bar to an image load. When the loader reports
 * success, the adapter is told which page's views have finished. The URI, view and bitmap passed
 * in are not used here.
 */
package com.tencent.k12.module.picslide;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

import uk.co.senab.photoview.PhotoView;

class ImageLoadCompleteListener implements ILoadingComplete
{
    private final PicPagerAdapter adapter;
    private final PhotoView photoView;
    private final ProgressBar progressBar;

    ImageLoadCompleteListener(PicPagerAdapter adapter, PhotoView photoView, ProgressBar progressBar)
    {
        this.adapter = adapter;
        this.photoView = photoView;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        // The failure listener makes this same call, so the adapter handles a finished page alike
        // whether the load succeeded or failed.
        adapter.onImageLoaded(photoView, progressBar);
    }
}
