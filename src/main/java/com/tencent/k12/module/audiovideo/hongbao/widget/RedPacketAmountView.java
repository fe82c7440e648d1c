/*
 * Frame that shows a number over a Lottie background animation. Each constructor inflates the
 * layout and caches its child views. It then attaches an AmountAnimUpdateListener that is given
 * this view, and sizes the texts and the bottom margin from the screen height. setAmount stores
 * the value and shows it. start plays the background once. computeScale maps an animation frame to
 * a scale factor, and the view's listener may read it.
 */
package com.tencent.k12.module.audiovideo.hongbao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.edu.utils.EduLog;
import com.tencent.k12.R;

public class RedPacketAmountView extends FrameLayout {
    private static final String TAG = "RedPacketAmountView";
    /**
     * Holds the last value given to setAmount and is 0 until then; getAmount returns it whether or
     * not the text view exists.
     */
    private int amount = 0;
    private LottieAnimationView bkgAnim = null;
    LinearLayout textContainer = null;
    private TextView amountText = null;
    boolean started = false;

    public int getAmount() {
        return this.amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
        // The null check lets the value be stored even without a text view; the text is the plain
        // decimal form, so 25 shows as "25".
        if (this.amountText != null) {
            this.amountText.setText(Integer.toString(amount));
        }
    }

    public RedPacketAmountView(Context context) {
        super(context);
        initViews();
    }

    public RedPacketAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_redpacket_amount, this);
        this.bkgAnim = (LottieAnimationView) findViewById(R.id.amount_bkg_anim);
        this.textContainer = (LinearLayout) findViewById(R.id.amount_text_container);
        this.amountText = (TextView) findViewById(R.id.text_amount);
        // The listener gets this view, so it can reach computeScale and the package-private
        // textContainer.
        this.bkgAnim.addAnimatorUpdateListener(new AmountAnimUpdateListener(this));
        // Runs last because it looks up the inflated children by id.
        updateLayout();
    }

    // Text sizes and bottom margin are fitted as cubic polynomials of the screen height.
    private void updateLayout() {
        // The width is only logged; every size below depends on the height alone.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        EduLog.i(TAG, "screenWidth:" + screenWidth + ",screenHeight:" + screenHeight);
        // Worked example at a height of 1000 px: -102.65 + 332.58 - 359.77 + 189.94 = 60.10, so
        // the bottom margin becomes 60 after the int cast truncates it.
        double fAmountTextContainerMarginBottom = (((((-1.0264674827045854E-7d * ((double) screenHeight)) * ((double) screenHeight)) * ((double) screenHeight)) + ((3.3257546439628563E-4d * ((double) screenHeight)) * ((double) screenHeight))) - (0.35976737186102603d * ((double) screenHeight))) + 189.93808049535636d;
        // At a height of 1000 px this gives about 33.27. The single-argument setTextSize reads it
        // in scaled pixels.
        double fTextAmountSize = (((((3.769935118296836E-7d * ((double) screenHeight)) * ((double) screenHeight)) * ((double) screenHeight)) - ((0.0012214589783281747d * ((double) screenHeight)) * ((double) screenHeight))) + (1.2758728930168575d * ((double) screenHeight))) - 398.13622291021727d;
        // At a height of 1000 px this gives about 13.15.
        double fTextFishcakeSize = (((((1.4830899871319565E-7d * ((double) screenHeight)) * ((double) screenHeight)) * ((double) screenHeight)) - ((4.766631311393959E-4d * ((double) screenHeight)) * ((double) screenHeight))) + (0.4955753353973175d * ((double) screenHeight))) - 154.0681114551086d;
        EduLog.i(TAG, "screenHeight@:" + screenHeight + ",FAmountTextContainerMarginBottom:" + fAmountTextContainerMarginBottom + ",FTextAmountSize:" + fTextAmountSize + ",FTextFishcakeSize:" + fTextFishcakeSize);
        TextView amountText = (TextView) findViewById(R.id.text_amount);
        amountText.setTextSize((float) fTextAmountSize);
        TextView fishcakeText = (TextView) findViewById(R.id.text_fishcake);
        fishcakeText.setTextSize((float) fTextFishcakeSize);
        LinearLayout amountTextContainer = (LinearLayout) findViewById(R.id.amount_text_container);
        // The cast assumes the container's parent gives it margin layout params; the params must
        // be set back so the new margin is applied.
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) amountTextContainer.getLayoutParams();
        p.bottomMargin = (int) fAmountTextContainerMarginBottom;
        amountTextContainer.setLayoutParams(p);
    }

    // Logs the values of the quadratic fits for the given screen height.
    private void logSizes(int screenHeight) {
        // Nothing here touches a view. At a height of 1000 px the three fits give about 58.16,
        // 40.38 and 15.95, close to the cubic values used by updateLayout.
        double fAmountTextContainerMarginBottom = (((-8.37597465886943E-5d * ((double) screenHeight)) * ((double) screenHeight)) + (0.19718567251462074d * ((double) screenHeight))) - 55.26315789473737d;
        double fTextAmountSize = (((0.00030762670565302416d * ((double) screenHeight)) * ((double) screenHeight)) - (0.7696637426900655d * ((double) screenHeight))) + 502.4210526315834d;
        double fTextFishcakeSize = (((0.00012487816764132664d * ((double) screenHeight)) * ((double) screenHeight)) - (0.30913742690058765d * ((double) screenHeight))) + 200.21052631579127d;
        EduLog.i(TAG, "screenHeight:" + screenHeight + ",FAmountTextContainerMarginBottom:" + fAmountTextContainerMarginBottom + ",FTextAmountSize:" + fTextAmountSize + ",FTextFishcakeSize:" + fTextFishcakeSize);
    }

    public void start() {
        // The started flag makes playback one-shot for this view: once set here, a second call
        // does nothing.
        if (!this.started) {
            this.started = true;
            try {
                this.bkgAnim.playAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Piecewise linear scale for the given animation frame.
    float computeScale(float frameNo) {
        // Each linear segment ends where the next one begins. Frame 0 gives 1.0, 6 gives 0.9, 14
        // gives 0.97, 20 gives 0.935, 30 gives 0.96, 36 gives 0.95 and 48 gives 0.96. For example,
        // frame 10 gives 0.9 + 4 × 0.00875 = 0.935.
        if (frameNo >= 0.0f && frameNo <= 6.0f) {
            return 1.0f - frameNo * 0.016666671f;
        }
        if (frameNo > 6.0f && frameNo <= 14.0f) {
            return ((frameNo - 6.0f) * 0.008750007f) + 0.9f;
        }
        if (frameNo > 14.0f && frameNo <= 20.0f) {
            return 0.97f - ((frameNo - 14.0f) * 0.0058333375f);
        }
        if (frameNo > 20.0f && frameNo <= 30.0f) {
            return ((frameNo - 20.0f) * 0.0024999976f) + 0.935f;
        }
        if (frameNo > 30.0f && frameNo <= 36.0f) {
            return 0.96f - ((frameNo - 30.0f) * 0.0016666651f);
        }
        if (frameNo > 36.0f && frameNo <= 48.0f) {
            return ((frameNo - 36.0f) * 0.00083333254f) + 0.95f;
        }
        // Negative frames and frames past 48 both land here and keep the scale at 0.96.
        return 0.96f;
    }
}
