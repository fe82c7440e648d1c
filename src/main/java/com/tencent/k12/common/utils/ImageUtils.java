/*
 * Decodes a resource in two passes: bounds only, then pixels at a power-of-two sample size.
 */
package com.tencent.k12.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按目标尺寸采样解码图片，避免大图占用过多内存
 */
public class ImageUtils {

    /**
     * 以不小于 reqWidth x reqHeight 的最大2的幂次采样率解码
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int sampleSize = 1;
        // Doubles while both halved sides still meet the request: a 4000x3000 image asked at
        // 1000x700 stops at 4, giving 1000x750.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
