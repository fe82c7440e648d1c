/*
 * Stacks three layers inflated from one layout: a background layer, an animated band and a
 * foreground image. startAnim sizes the band to a fifth of the largest height recorded so far. It
 * then moves the band down over one second in a loop, resetting it to the top after each pass;
 * stopAnim cancels the motion and hides the band. Only ANIMTYPE_VERTICAL_SCROLL animates, and with
 * any other type startAnim only makes the band visible.
 */
package com.tencent.k12.commonview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.k12.R;

public class BackgroundAnimationImageView extends FrameLayout {

    public static final int ANIMTYPE_VERTICAL_SCROLL = (1 << 16) + 1;

    private View mBkgDefaultLayer = null;

    View mAnimLayer = null;

    private ImageView mForegroundImageView = null;

    private int mAnimType = ANIMTYPE_VERTICAL_SCROLL;

    /**
     * Only ever grows, to the largest layout or laid-out height seen in startAnim. MATCH_PARENT and
     * WRAP_CONTENT are negative, so they never raise it.
     */
    int mHeight = 0;

    public BackgroundAnimationImageView(Context context) {
        super(context);
        initUI(context);
    }

    public BackgroundAnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    private void initUI(Context context) {

        // With a null context nothing is inflated and the layer fields stay null; the setters
        // check for this.
        if (context == null)
            return;

        LayoutInflater inflater = LayoutInflater.from(context);

        inflater.inflate(R.layout.view_progress_img, this);
        mBkgDefaultLayer = findViewById(R.id.bkg_default_layer);
        mAnimLayer = findViewById(R.id.bkg_progress_layer);
        mForegroundImageView = (ImageView) findViewById(R.id.progress_image);

    }

    public void setBkgColor(int color) {
        if (mBkgDefaultLayer != null) {
            mBkgDefaultLayer.setBackgroundColor(color);
        }
    }

    public void setAnimType(int type) {
        mAnimType = type;
    }

    public void setFrontImage(int picId) {

        if (mForegroundImageView != null) {
            mForegroundImageView.setImageResource(picId);
        }
    }

    public void setAnimLayerBkgColor(int color) {

        if (mAnimLayer != null) {
            mAnimLayer.setBackgroundColor(color);
        }

    }

    public void startAnim() {

        ViewGroup.LayoutParams params = getLayoutParams();
        if (params.height > mHeight) {
            mHeight = params.height;
        }
        if (getHeight() > mHeight) {
            mHeight = getHeight();
        }

        mAnimLayer.setVisibility(View.VISIBLE);
        if (mAnimType == ANIMTYPE_VERTICAL_SCROLL) {

            ViewGroup.LayoutParams params1 = mAnimLayer.getLayoutParams();

            // For mHeight 500 px, the band is 100 px tall and travels 500 px down per pass.
            params1.height = mHeight / 5;

            mAnimLayer.setLayoutParams(params1);
            // The end action passes itself as the next end action, so each finished pass jumps the
            // band back to y 0 and starts another. The loop runs until stopAnim.
            mAnimLayer.animate().translationY(mHeight).setDuration(1000).withEndAction(new Runnable() {
                @Override
                public void run() {
                    mAnimLayer.setY(0);
                    mAnimLayer.animate().translationY(mHeight).setDuration(1000).withEndAction(this).start();
                }
            }).start();
        }
    }

    public void stopAnim() {

        if (mAnimLayer != null) {
            // cancel() stops the running pass, and a cancelled ViewPropertyAnimator does not run
            // its end action, which ends the loop. clearAnimation also clears any view Animation.
            mAnimLayer.animate().cancel();
            mAnimLayer.clearAnimation();
            mAnimLayer.setVisibility(View.GONE);
        }
    }

}
