/*
 * Loads a drawable resource through ContextCompat and sets its bounds to w by h pixels from the
 * top-left origin, giving it a fixed size before it is drawn or attached.
 */
package com.tencent.k12.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

public class DrawableUtils {

    /**
     * 获得图片
     *
     * @param resId   图片的资源ID
     * @param w       图片的宽度
     * @param h       图片的高度
     */
    public static Drawable getDrawable(Context context, @DrawableRes int resId, int w, int h) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        drawable.setBounds(0, 0, w, h);
        return drawable;
    }
}
