/*
 * Passes a failed banner image load on to the banner's optional IImageLoadCallback as result code
 * -1.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.view.View;

import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

/**
 * Banner异步加载图片错误的回调类
 */
class BannerLoadFailedListener implements ILoadingFailed
{
    final BannerView bannerView;//正在操作的BannerView
    final BannerView.IImageLoadCallback callback;

    BannerLoadFailedListener(BannerView bannerView, BannerView.IImageLoadCallback callback)
    {
        this.bannerView = bannerView;
        this.callback = callback;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Exception failReason)
    {
        if (callback != null) {
            // The failure reason is dropped; the callback only learns the -1 code.
            callback.onLoadResult(-1);
        }
    }
}
