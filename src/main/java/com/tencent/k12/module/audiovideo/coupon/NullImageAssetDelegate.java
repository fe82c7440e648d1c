/*
 * Lottie image-asset delegate that supplies no bitmap: the background animation gets null for
 * every image it requests.
 */
package com.tencent.k12.module.audiovideo.coupon;

import android.graphics.Bitmap;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

class NullImageAssetDelegate implements ImageAssetDelegate{
    final CouponView view;

    NullImageAssetDelegate(CouponView view){
        this.view = view;
    }

    @Override
    public Bitmap fetchBitmap(LottieImageAsset asset) {
        return null;
    }
}
