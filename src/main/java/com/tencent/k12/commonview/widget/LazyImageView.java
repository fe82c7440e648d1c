/*
 * Keeps a drawable resource id and loads it only while the view is visible, dropping the drawable
 * otherwise. The id comes from the first attribute of the LazyImageView styleable or from
 * setImageResource, and onVisibilityChanged uses it to reload or clear the image.
 */
package com.tencent.k12.commonview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.tencent.k12.R;

/**
 * 实现控件初次定义时先不设置显示资源，在可见时再显示，减少不必要的绘图逻辑
 */
public class LazyImageView extends AppCompatImageView {

    /**
     * R.drawable.xxxx
     */
    private int resourceId;

    public LazyImageView(Context context) {
        this(context, null);
    }

    public LazyImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LazyImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LazyImageView);
        resourceId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Recording the id here means a later hide and show restores the last resource set, not
        // the one from XML.
        resourceId = resId;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // An id of 0 means no resource was given, so visibility changes leave the drawable alone.
        if (resourceId == 0) {
            return;
        }
        if (visibility == VISIBLE) {
            setImageResource(resourceId);
        } else {
            setImageDrawable(null);
        }
    }
}
