/*
 * Counterpart to the completion listener for failed image loads. It holds one page's photo view
 * and progress bar and hands them to the adapter when the loader reports an error.
 */
package com.tencent.k12.module.picslide;

import android.view.View;
import android.widget.ProgressBar;

import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

import uk.co.senab.photoview.PhotoView;

class ImageLoadFailedListener implements ILoadingFailed
{
    private final PicPagerAdapter adapter;
    private final PhotoView photoView;
    private final ProgressBar progressBar;

    ImageLoadFailedListener(PicPagerAdapter adapter, PhotoView photoView, ProgressBar progressBar)
    {
        this.adapter = adapter;
        this.photoView = photoView;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Exception failReason)
    {
        // The failure reason is dropped, so the adapter gets the same call as on success, with no
        // sign that loading failed.
        adapter.onImageLoaded(photoView, progressBar);
    }
}
