/*
 * Passes a finished banner image load on to the banner's optional IImageLoadCallback as result
 * code 0.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingComplete;

/**
 * Banner异步加载图片完成的回调类
 */

class BannerLoadCompleteListener implements ILoadingComplete
{
    final BannerView bannerView;//正在操作的BannerView
    final BannerView.IImageLoadCallback callback;

    BannerLoadCompleteListener(BannerView bannerView, BannerView.IImageLoadCallback callback)
    {
        this.bannerView = bannerView;
        this.callback = callback;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        if (callback != null) {
            // Code 0 means success here; BannerLoadFailedListener sends -1 to the same callback
            // type.
            callback.onLoadResult(0);
        }
    }
}
