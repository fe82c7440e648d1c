/*
 * Draws a filled shape between the top edge of the view and a symmetric cubic curve below it, and
 * animates that curve in four back-to-back steps. onSizeChanged sets the geometry and registers
 * the click listener. onDraw rebuilds the path from controlX, controlY and endY on each frame.
 * initAnimators builds a fresh sequence whenever a click or playAnim starts one, and the step
 * update listeners and the end listener are separate classes that each receive this view.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

public class BeatingAnimationView extends View implements View.OnClickListener {
    private Paint paint;
    private int width;
    int height;
    private int startX;
    private int startY;
    private int endY;
    private Path path;
    /**
     * onDraw reads these on every frame. Like the spacing values, height, evaluator and
     * initialControlY, they are package-visible, so other classes in this package can change them
     * between frames.
     */
    int controlX, controlY;
    int spacingX, spacingY;
    private List<Animator> animators = new ArrayList<Animator>();
    private ValueAnimator animator;
    private AnimatorSet animatorSet;

    IntEvaluator evaluator = new IntEvaluator();
    int initialControlY;

    public BeatingAnimationView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * Every constructor creates paint; onDraw draws with it.
     */
    public BeatingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int fromColor = Color.parseColor("#FFFFDB66");
        int toColor = this.getResources().getColor(R.color.colorPrimary);
        // The gradient spans the screen width rather than the view width, so a narrower view shows
        // only part of the colour range, and CLAMP repeats the end colours past it.
        paint.setShader(new LinearGradient(0, 0, MiscUtils.getScreenWidth(), 0, fromColor, toColor, Shader.TileMode.CLAMP));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public BeatingAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // path is created in onSizeChanged, so drawing relies on a size having been assigned
        // before the first draw.
        path.reset();
        path.moveTo(startX, startY);
        // The second control point mirrors the first about the centre, so the curve is symmetric.
        // For example, w=400 and h=120 give control points (100,40) and (300,40), and the curve
        // from (0,0) to (400,0) sinks to y=30 at its middle (0.75 of controlY).
        path.cubicTo(controlX, controlY, width - controlX, controlY, width, endY);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path = new Path();
        // Because the listener is registered here, clicks animate only after the view has been
        // given a size.
        setOnClickListener(this);
        startX = startY = 0;
        controlX = spacingX = w / 4;
        controlY = initialControlY = h / 3;
        spacingY = w / 6;
        width = w;
        height = h;
        // endY equals startY (0), so both ends of the curve sit on the top edge and close() seals
        // the shape along it.
        endY = startY;
    }

    @Override
    public void onClick(View v) {
        initAnimators();
        // The steps run one after another for 200, 200, 100 and 100 ms, 600 ms in total.
        animatorSet.playSequentially(animators);
        animatorSet.start();
    }

    private void initAnimators() {
        // Each start gets a new set and a cleared list, so repeated starts never pile up old
        // animators.
        animatorSet = new AnimatorSet();
        animators.clear();
        // Each step counts linearly from 1 to 100, and its listener receives that value on every
        // frame.
        animator = ValueAnimator.ofInt(1, 100);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new BeatingGrowListener(this));
        animators.add(animator);
        animator = ValueAnimator.ofInt(1, 100);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new BeatingShrinkListener(this));
        animators.add(animator);
        animator = ValueAnimator.ofInt(1, 100);
        animator.setDuration(100);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new BeatingPulseListener(this));
        animators.add(animator);
        animator = ValueAnimator.ofInt(1, 100);
        animator.setDuration(100);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new BeatingRecoverListener(this));
        animators.add(animator);
    }

    /**
     * Runs the same sequence as a click, plus an end listener that wraps the caller's listener.
     * That listener is attached only to the new set, so it belongs to this run alone.
     */
    public void playAnim(LiveTaskView.IAnimationStartListener listener) {
        initAnimators();
        animatorSet.playSequentially(animators);
        animatorSet.addListener(new BeatingEndListener(this, listener));
        animatorSet.start();
    }
}
