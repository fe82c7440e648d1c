/*
 * Scales and shifts each ViewPager page by its offset from the selected page, and each effect is
 * turned off when its factor is 0.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CoverTransformer implements ViewPager.PageTransformer
{
    public static final String TAG = "CoverTransformer";
    public static final float MIN_SCALE = 0.3f;
    public static final float MAX_SCALE = 1.0f;
    public float scaleFactor;
    private float translationFactor;

    public CoverTransformer(float scaleFactor, float translationFactor)
    {
        this.scaleFactor = scaleFactor;
        this.translationFactor = translationFactor;
    }

    /**
     * @param view     页面View
     * @param position 页面相对选中页的位置:0.0为选中页,-1.0为前一页,1.0为后一页
     */
    @Override
    public void transformPage(View view, float position)
    {
        if (scaleFactor != 0)
        {
            // scaleFactor 值越小，偏离选中位置的页面缩得越小
            float scale = Math.min(MAX_SCALE, Math.max(MIN_SCALE, 1 - Math.abs((1 - scaleFactor) * (position))));
            // 左侧页面以右边缘为轴心缩放，右侧页面以左边缘为轴心缩放
            view.setPivotX(position < 0.f
                    ? view.getWidth()
                    : 0.f);
            view.setPivotY(view.getHeight() / 2);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
        if (translationFactor != 0)
        {
            // The shift grows linearly with position. A translationFactor of -100 moves the page
            // at position 1 left by 100px and the page at -1 right by 100px.
            view.setTranslationX(position * translationFactor);
        }

    }
}
