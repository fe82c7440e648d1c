/*
 * A round sign-in button, drawn by hand and driven by the State machine.
 * animateShowAndStartCounting scales it in from Hided. When that animation ends,
 * SignupAnimationListener calls advanceState, which enters Counting and starts CountingTicker to
 * fill countdownFraction and finally call the timeout listener. animateHideAndShowOK and
 * animateHide scale it out; the former then scales it back in with a finish image and a fish-cake
 * badge, which ShowOkHideTask hides a second later. The helper classes in this package read and
 * write several fields directly.
 */
package com.tencent.k12.module.audiovideo.controller.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;

public class SignupButton extends View {
    private static final String TAG = "SignupBtn";

    enum State {
        Hided, Showing, Counting, Clicked, ClickedAnimate,
        HidingNeedGotoShowOK, ShowingOK, HidingShowOK, Hiding
    }

    /**
     * Set by animateHideAndShowOK and cleared on show; once it is true, CountingTicker stops on
     * its next tick without a timeout.
     */
    boolean clicked = false;
    private ScaleAnimation showAnimation = null;
    private ScaleAnimation hideAnimation = null;
    private Animation.AnimationListener animationListener = null;
    private float centerY = 0.f;
    private float centerX = 0.f;
    /**
     * Phase of the ring pulse: at 0 or below nothing is drawn, from 0 to 1 the ring grows, and
     * from 1 to 2 it shrinks; CountdownTicker drives it and sets it back to -1 once it passes 2.
     */
    float ringProgress = -1.f;
    TimeourLinstener timeoutListener = null;
    private int arcColor;
    /**
     * Share of durationMs that has passed, from 0 to 1; the countdown ring is drawn while this is
     * at least 0, and -1 makes CountingTicker stop quietly.
     */
    float countdownFraction = 0.f;
    /**
     * Wall-clock ms set by startCountdown, which CountingTicker subtracts from the current time.
     */
    long startTime = 0L;
    int durationMs = 0;
    /**
     * onDraw draws nothing in Hided, and animateShowAndStartCounting only starts from Hided.
     */
    State state = State.Hided;
    private Bitmap finishBitmap = null;
    //是否有鱼干奖励
    private int fishCakeCount = 10;

    public interface TimeourLinstener {
        void onTimeOut();
    }

    public SignupButton(Context context) {
        super(context);
    }

    public SignupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignupButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Also true while the plain hide animation runs, but false for HidingNeedGotoShowOK and
     * HidingShowOK.
     */
    public boolean isHidding() {
        return state == State.Hided || state == State.Hiding;
    }

    public void setOnTimeoutListener(TimeourLinstener listener) {
        timeoutListener = listener;
    }

    /**
     * Called at the end of each animation, and the current state picks the next step. Showing
     * moves to Counting and starts ticking. HidingNeedGotoShowOK moves to ShowingOK and scales
     * back in. ShowingOK waits 1 s for ShowOkHideTask. HidingShowOK and Hiding become Hided and
     * gone. Other states are left unchanged.
     */
    final void advanceState() {
        if (state == State.Showing) {
            state = State.Counting;
            startCountdown();
        } else if (state == State.HidingNeedGotoShowOK) {
            state = State.ShowingOK;
            invalidate();
            animateHideOrShow(false);
        } else if (state == State.ShowingOK) {
            // The state stays ShowingOK during the wait; this task is posted on the view itself
            // rather than on the shared UI handler.
            postDelayed(new ShowOkHideTask(this), 1000L);
        } else if (state == State.HidingShowOK) {
            state = State.Hided;
            setVisibility(View.GONE);
        } else if (state == State.Hiding) {
            state = State.Hided;
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == State.Hided) {
            LogUtils.i(TAG, "currentState is hideed , skip draw");
            return;
        }
        int width = getWidth();
        int height = getHeight();
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setAlpha(178);
        // The disc is width by width, so in a taller view the area below it stays free; the
        // fish-cake badge is drawn there.
        canvas.drawArc(new RectF(0.0f, 0.0f, width, width), 0.0f, 360.0f, false, paint);
        if (state == State.ShowingOK || state == State.HidingShowOK) {
            if (finishBitmap == null) {
                try {
                    // The bitmap is decoded once and kept. On OutOfMemoryError or any other
                    // exception, this draw ends after the disc, and the next draw tries again.
                    finishBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.signup_finish_yellow);
                } catch (OutOfMemoryError error) {
                    return;
                } catch (Exception exception) {
                    return;
                }
            }
            Paint pPaint = new Paint();
            pPaint.setAntiAlias(true);
            // Scales the image to 70% of the width, keeps its aspect ratio and places it 15% in
            // from the left and 30% down; width 100 with an image twice as wide as tall gives a
            // 70x35 rect at (15, 30).
            float scaleFactor = (float) finishBitmap.getHeight() / (float) finishBitmap.getWidth();
            RectF rectF = new RectF(0.0f, 0.0f, width * 0.7f, scaleFactor * (width * 0.7f));
            rectF.offset(width * 0.15f, width * 0.3f);
            canvas.drawBitmap(finishBitmap, null, rectF, pPaint);
            if (fishCakeCount != 0) {
                drawFishCakeBadge(canvas, width);
            }
            // The OK states skip the ring, the countdown and the label.
            return;
        }
        if (ringProgress > 0.f) {
            // ring expands up to 1, then shrinks back while fading out
            float delta = ringProgress;
            if (ringProgress > 1.0f) {
                delta = 2.0f - ringProgress;
            }
            // Alpha is |progress - 1| * 0.3 * 255, so progress 0.5 and 1.5 give the same radius
            // factor and an alpha of 38, while progress 1 draws the ring invisibly.
            float f2 = Math.abs(ringProgress - 1.0f);
            canvas.save();
            Path path = new Path();
            // Clips to a circle of radius (width + height) / 4 at the view's centre so the ring
            // cannot spill outside the button; save and restore confine the clip to this block.
            path.addCircle(width / 2, height / 2, (width + height) / 4, Path.Direction.CCW);
            canvas.clipPath(path);
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setAlpha((int) (f2 * 255.f * 0.3));
            // Draws two filled discs in the same paint, with radii that differ by height / 9 and
            // are centred at the point given to startRingAnimation; for height 90 and delta 0.5,
            // the radii are 36 and 26.
            float arcRadius = height * 0.8f * delta;
            canvas.drawArc(new RectF(this.centerX - arcRadius, this.centerY - arcRadius, this.centerX + arcRadius, this.centerY + arcRadius),
                                            0.0f, 360.0f, false, paint);
            arcRadius = arcRadius - (height / 9);
            canvas.drawArc(new RectF(this.centerX - arcRadius, this.centerY - arcRadius, this.centerX + arcRadius, this.centerY + arcRadius),
                                            0.0f, 360.0f, false, paint);
            canvas.restore();
        }
        if (countdownFraction >= 0.0f) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width / 20);
            paint.setColor(-3355444);
            // Insets by half the stroke so the stroke stays inside the width square; width 100
            // gives a stroke of 5 and an offset of 2 because of integer division.
            float offset = (width / 20) / 2;
            canvas.drawArc(new RectF(offset, offset, width - offset, width - offset),
                                            0.0f, 360.0f, false, paint);
            // The arc colour changes when the fraction passes 0.7 and again past 0.8.
            if (countdownFraction < 0.7f) {
                arcColor = -10505189;
                paint.setColor(arcColor);
            } else {
                if (countdownFraction > 0.8f) {
                    arcColor = -1570808;
                } else {
                    arcColor = -2608111;
                }
                paint.setColor(arcColor);
            }
            // Only the remaining time is drawn: the arc starts at 270 plus the elapsed angle and
            // sweeps the rest, so at 0.25 it runs from 360 for 270 degrees, leaving the quarter
            // from the top clockwise empty.
            float endAngle = countdownFraction * 360.0f;
            canvas.drawArc(new RectF(offset, offset, width - offset, width - offset),
                    endAngle + 270.0f, 360.0f - endAngle, false, paint);
        }
        paint = new Paint();
        paint.setColor(-1);
        paint.setTextSize(width / 3.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Puts the bottom of the font box at (width + textHeight) / 2 so the box is centred in the
        // width square, then moves up by fontMetrics.bottom to get the baseline.
        float baseY = width - (width - (fontMetrics.bottom - fontMetrics.top)) / 2.0f - fontMetrics.bottom;
        canvas.drawText("签到", (width / 2), baseY, paint);
    }

    /**
     * Draws a rounded pill 24dp high, 4dp below the disc. It holds the right-aligned +count text
     * followed by a 16dp fish-cake icon, with the pair centred horizontally. The icon is decoded
     * on every call.
     */
    private void drawFishCakeBadge(Canvas canvas, int width) {
        if (canvas == null) {
            return;
        }
        int badgeHeight = Utils.dp2px(24);
        Paint pPaint = new Paint();
        pPaint.setColor(Color.parseColor("#b2000000"));
        RectF rect = new RectF(0, width + Utils.dp2px(4), width, width + Utils.dp2px(4) + badgeHeight);
        int radius = Utils.dp2px(12);
        canvas.drawRoundRect(rect, radius, radius, pPaint);

        TextPaint pTextPaint = new TextPaint();
        pTextPaint.setColor(Color.WHITE);
        pTextPaint.setTextSize(Utils.dp2px(16));
        pTextPaint.setAntiAlias(true);
        pTextPaint.setTextAlign(Paint.Align.RIGHT);

        Paint.FontMetrics fontMetrics = pTextPaint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;

        String pText = String.format("+%d", fishCakeCount);

        float[] widths = new float[pText.length()];
        pTextPaint.getTextWidths(pText, widths);
        // The compound assignment converts each float sum back to int, so the total is truncated
        // step by step.
        int textWidth = 0;
        for (int i = 0; i < widths.length; i++) {
            textWidth += widths[i];
        }

        Bitmap iconBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.fishcake);

        // With a 24dp pill and a 16dp icon, this padding is 4dp, which centres the icon
        // vertically.
        int bitmapPadding = (badgeHeight - Utils.dp2px(16)) / 2;
        int size = textWidth + bitmapPadding + Utils.dp2px(16);
        Rect bitmapDestRect = new Rect(0, 0, 0, 0);

        // Text, gap and icon form one block of width size, centred in the view with the icon at
        // its right end; in px, width 200, textWidth 30, padding 4 and icon 16 give size 50 and an
        // icon left edge of 75 + 30 + 4 = 109.
        bitmapDestRect.left = (width - size) / 2 + textWidth + bitmapPadding;
        bitmapDestRect.top = width + Utils.dp2px(4) + bitmapPadding;
        bitmapDestRect.right = bitmapDestRect.left + Utils.dp2px(16);
        bitmapDestRect.bottom = bitmapDestRect.top + Utils.dp2px(16);

        Rect bitmapSrcRect = new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        canvas.drawBitmap(iconBitmap, bitmapSrcRect, bitmapDestRect, paint);

        // The right-aligned text therefore ends at the block's left edge plus textWidth.
        float textLeft = bitmapDestRect.left - bitmapPadding;
        // Centres the font box in the pill vertically, then converts that position to a baseline.
        float textBottom = rect.top + (rect.height() + textHeight) / 2 - fontMetrics.bottom;

        canvas.drawText(pText, textLeft, textBottom, pTextPaint);
    }

    public void setFishCakeCount(int count) {
        fishCakeCount = count;
    }

    /**
     * Records the ring centre in view coordinates and sets progress just above 0, so onDraw's
     * ringProgress > 0 check starts drawing; CountdownTicker then advances it every 20 ms.
     */
    private void startRingAnimation(float posX, float posY) {
        centerX = posX;
        centerY = posY;
        ringProgress = 0.0001f;
        long time = System.currentTimeMillis();
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new CountdownTicker(this, time), 20L);
    }

    /**
     * Returns false and changes nothing unless the state is Hided. duration is in ms, since
     * CountingTicker divides elapsed ms by it. Counting only starts once the show animation ends.
     */
    public boolean animateShowAndStartCounting(int duration) {
        if (state != State.Hided) {
            LogUtils.w(TAG, "不要打断我的状态");
            return false;
        }
        durationMs = duration;
        clicked = false;
        state = State.Showing;
        countdownFraction = 0.f;
        setVisibility(View.VISIBLE);
        invalidate();
        animateHideOrShow(false);
        return true;
    }

    /**
     * Allowed from any state; setting clicked makes a running CountingTicker stop on its next tick
     * without a timeout.
     */
    public void animateHideAndShowOK() {
        clicked = true;
        state = State.HidingNeedGotoShowOK;
        animateHideOrShow(true);
    }

    /**
     * This leaves clicked as it is, so if it is false, a running CountingTicker calls onTimeOut on
     * its next tick because the state is no longer Counting.
     */
    public void animateHide() {
        state = State.Hiding;
        animateHideOrShow(true);
    }

    private void startCountdown() {
        LogUtils.i(TAG, "startCounting");
        startTime = System.currentTimeMillis();
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new CountingTicker(this), 25L);
    }

    /**
     * Ties clickability to visibility, so a hidden or invisible button does not take taps.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            setClickable(true);
        } else {
            setClickable(false);
        }
    }

    /**
     * Cancels any running show or hide animation, then reuses one 500 ms scale about the view's
     * own centre, created on first use: down to zero for hide, up from zero for show. Both
     * animations share one listener, so advanceState runs at the end of each.
     */
    final void animateHideOrShow(boolean hide) {
        if (animationListener == null) {
            animationListener = new SignupAnimationListener(this);
        }
        if (showAnimation != null) {
            showAnimation.cancel();
        }
        if (hideAnimation != null) {
            hideAnimation.cancel();
        }
        LogUtils.i(TAG, "animateHideOrShow is hide:" + hide);
        if (hide) {
            if (hideAnimation == null) {
                hideAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 1, 0.5f, 1, 0.5f);
            }
            hideAnimation.setDuration(500L);
            hideAnimation.setFillBefore(true);
            // Only hide keeps its end scale, so the view stays shrunk to zero until the next show
            // replaces the animation.
            hideAnimation.setFillAfter(true);
            hideAnimation.setFillEnabled(true);
            hideAnimation.setAnimationListener(animationListener);
            startAnimation(hideAnimation);
            hideAnimation.start();
        } else {
            if (showAnimation == null) {
                showAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, 0.5f, 1, 0.5f);
            }
            showAnimation.setDuration(500L);
            showAnimation.setFillBefore(true);
            showAnimation.setFillEnabled(true);
            showAnimation.setAnimationListener(animationListener);
            setAnimation(showAnimation);
            showAnimation.start();
        }
    }
}
