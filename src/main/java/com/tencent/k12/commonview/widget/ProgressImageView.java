/*
 * Draws a coloured layer over an image, and the layer's height follows a percentage of this view's
 * height. setProgress and setProgressColor store their value, then refreshProgress resizes the
 * layer. The image comes from a Drawable or from a URL through EduImageLoader.
 */
package com.tencent.k12.commonview.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.k12.R;
import com.tencent.k12.module.imageloader.EduImageLoader;

public class ProgressImageView extends FrameLayout {
    private View mBackgroundLayer = null;
    private ImageView mImageView = null;
    private int mProgress = 0;
    /**
     * Largest layout height seen so far. It starts at 0 and never shrinks.
     */
    private int mHeight = 0;

    public ProgressImageView(Context context) {
        super(context);
        initUi(context);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUi(context);
    }

    /**
     * With a null context nothing is inflated, so the child fields stay null and later calls skip
     * their work.
     */
    private void initUi(Context context) {
        if (null == context) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_progress_img, this);
        mBackgroundLayer = findViewById(R.id.bkg_progress_layer);
        mImageView = (ImageView) findViewById(R.id.progress_image);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        refreshProgress();
    }

    public void setProgressColor(int color) {
        if (null != mBackgroundLayer) {
            mBackgroundLayer.setBackgroundColor(color);
        }
        refreshProgress();
    }

    public void setImage(Drawable picture) {
        // A null picture keeps the current image.
        if (null == picture) {
            return;
        }

        if (null != mImageView) {
            mImageView.setImageDrawable(picture);
        }
    }

    public void setImage(String url) {
        if (null != mImageView) {
            EduImageLoader.getInstance().load(url).display(mImageView);
        }

    }

    /**
     * With progress 40 and a height of 200 px, the layer becomes 80 px. The value is not clamped,
     * so 150 gives a layer taller than the view. This needs this view's layout params, so call it
     * only after the view has a parent. A MATCH_PARENT or WRAP_CONTENT height is negative and
     * never raises mHeight, so the layer stays 0 px.
     */
    public void refreshProgress() {
        if (null == mBackgroundLayer) {
            return;
        }
        float percent = (float) mProgress / 100;

        ViewGroup.LayoutParams lp = this.getLayoutParams();
        if (lp.height > mHeight) {
            mHeight = lp.height;
        }
        ViewGroup.LayoutParams lp2 = mBackgroundLayer.getLayoutParams();
        lp2.height = (int) (mHeight * percent);
        mBackgroundLayer.setLayoutParams(lp2);
    }
}
