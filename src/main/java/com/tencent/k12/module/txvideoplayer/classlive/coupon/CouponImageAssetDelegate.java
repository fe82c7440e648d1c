/*
 * Image asset delegate that showCoupon installs on the coupon background Lottie view; fetchBitmap
 * answers every asset request with null, so this delegate contributes no images of its own.
 */
package com.tencent.k12.module.txvideoplayer.classlive.coupon;

import android.graphics.Bitmap;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

class CouponImageAssetDelegate implements ImageAssetDelegate {
    final CouponAnnexController controller;

    CouponImageAssetDelegate(CouponAnnexController c) {
        controller = c;
    }

    /**
     * 不提供自定义图片，返回null
     */
    @Override
    public Bitmap fetchBitmap(LottieImageAsset asset) {
        return null;
    }
}
