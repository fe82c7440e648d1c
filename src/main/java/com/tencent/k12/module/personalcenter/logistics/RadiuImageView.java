/*
 * ImageView that clips its drawing to a rounded rectangle with a separate radius for each corner.
 * The radii are read from the RoundCornerImageView attributes when the view is created, and the
 * size is cached on each layout. onDraw builds the clip path from both before the image draws, and
 * skips clipping when the view is too small for the radii.
 */
package com.tencent.k12.module.personalcenter.logistics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.tencent.k12.R;

public class RadiuImageView extends AppCompatImageView {

    /**
     * Default for attributes that are not set; a corner read as this value counts as unset and
     * takes cornerRadius instead.
     */
    private int defaultDimension = 0;

    private int topLeftRadius;

    private int topRightRadius;

    private int bottomLeftRadius;

    private int bottomRightRadius;

    private int cornerRadius;

    private float viewHeight;

    private float viewWidth;

    public RadiuImageView(Context context) {
        super(context);
        initAttributes(context, null);

    }

    public RadiuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RadiuImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Below API 18 clipPath is not supported with hardware acceleration, so those versions
        // draw in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);

        // Attributes are read by styleable index, and any radius that is not given comes back as
        // defaultDimension.
        cornerRadius = ta.getDimensionPixelOffset(2, defaultDimension);
        topLeftRadius = ta.getDimensionPixelOffset(1, defaultDimension);
        topRightRadius = ta.getDimensionPixelOffset(4, defaultDimension
        );
        bottomRightRadius = ta.getDimensionPixelOffset(3, defaultDimension
        );
        bottomLeftRadius = ta.getDimensionPixelOffset(0, defaultDimension
        );

        // Corners without their own value fall back to the common radius
        if (defaultDimension == topLeftRadius) {
            topLeftRadius = cornerRadius;
        }
        if (defaultDimension == topRightRadius) {
            topRightRadius = cornerRadius;
        }
        if (defaultDimension == bottomRightRadius) {
            bottomRightRadius = cornerRadius;
        }
        if (defaultDimension == bottomLeftRadius) {
            bottomLeftRadius = cornerRadius;
        }
        ta.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // onDraw relies on these cached sizes; before the first layout they are 0, which fails the
        // height check and skips clipping.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int maxTopCorner = Math.max(topLeftRadius, topRightRadius);
        int maxBottomCorner = Math.max(bottomLeftRadius, bottomRightRadius);
        int maxLeftCorner = Math.max(topLeftRadius, bottomLeftRadius);
        int maxRightCorner = Math.max(topRightRadius, bottomRightRadius);


        // Clipping needs the opposite corners to fit: width at least the largest left radius plus
        // the largest right one, and height strictly more than top plus bottom. E.g. with every
        // radius 10, width must be at least 20 and height over 20.
        if (viewWidth >= (maxLeftCorner + maxRightCorner) && viewHeight > (maxTopCorner + maxBottomCorner)) {
            Path path = new Path();

            // Each corner is a quadratic curve whose control point is the corner itself, and a
            // radius of 0 gives a square corner.
            path.moveTo(topLeftRadius, 0);
            path.lineTo(viewWidth - topRightRadius, 0);
            path.quadTo(viewWidth, 0, viewWidth, topRightRadius);
            path.lineTo(viewWidth, viewHeight - bottomRightRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius, viewHeight);
            path.lineTo(bottomLeftRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - bottomLeftRadius);
            path.lineTo(0, topLeftRadius);
            path.quadTo(0, 0, topLeftRadius, 0);

            canvas.clipPath(path);
        }

        super.onDraw(canvas);
    }


}
