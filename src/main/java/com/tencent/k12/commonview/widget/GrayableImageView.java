/*
 * Shows an image that can be turned grey and faded in one call. setGrayAndAlpha puts a
 * zero-saturation colour filter on the current drawable, or clears it, then applies the image
 * alpha and redraws.
 */
package com.tencent.k12.commonview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GrayableImageView extends ImageView {

    public GrayableImageView(Context context) {
        super(context);
    }

    public GrayableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrayableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGrayAndAlpha(boolean needGray, int alpha) {
        Drawable drawable = getDrawable();
        // The filter is attached to the drawable present now, so a drawable set later is not
        // greyed until this is called again; with no drawable only the alpha changes.
        if (drawable != null) {
            if (needGray) {
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                drawable.setColorFilter(filter);
            } else {
                drawable.setColorFilter(null);
            }
        }
        setImageAlpha(alpha);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
