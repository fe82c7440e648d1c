/*
 * Small round progress icon that listens to VoteEventCenter push events and draws a clockwise arc
 * from twelve o'clock, with the arc length following progress. Vote begin, end and close set
 * voteState and switch the view between invisible and gone; a repeated event of the same kind is
 * ignored. A teacher-ended vote only marks the end state. On begin, a timed vote sets the total
 * time, and start posts a MathIconTickRunnable through ThreadMgr.postToUIThread; onDraw draws only
 * while running is set.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.audiovideo.vote.EventCenter.VoteEventCenter;

public class MathLittleIconView extends View implements VoteEventCenter.IOnPushEventListner {

    /**
     * Fraction of a full circle, from 0 to 1.
     */
    float progress = 0.0f;
    private Runnable tickRunnable;
    private int strokeColor = Color.parseColor("#FFC94D");
    private boolean running = false;

    private Paint paint = null;
    private RectF arcBounds;

    private static final int STATE_BEGIN = 1;
    private static final int STATE_END = 2;
    private static final int STATE_CLOSE = 3;

    public MathLittleIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickRunnable = new MathIconTickRunnable(this);
        initPaint();

        // Inset by half the stroke width so the stroke fits inside the square: with a 4 px stroke
        // and a 64 px size, the bounds are (2, 2, 62, 62).
        arcBounds = new RectF(strokeWidthDp / 2, strokeWidthDp / 2, sizeDp - strokeWidthDp / 2, sizeDp - strokeWidthDp / 2);
        VoteEventCenter.registerPushEvent(this);
    }

    public MathLittleIconView(Context context) {
        super(context);
        tickRunnable = new MathIconTickRunnable(this);
        initPaint();

        arcBounds = new RectF(strokeWidthDp / 2, strokeWidthDp / 2, sizeDp - strokeWidthDp / 2, sizeDp - strokeWidthDp / 2);
        VoteEventCenter.registerPushEvent(this);
    }

    private void initPaint() {
        if (paint == null){
            paint = new Paint();
            paint.setColor(strokeColor);
            paint.setStrokeWidth(strokeWidthDp);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setAntiAlias(true);
        }
    }

    int totalMillis = 0;
    int elapsedMillis = 0;

    public void setTotalTime(int seconds) {
        totalMillis = seconds;
        totalMillis *= 1000;
        // Both counters start at the full duration in milliseconds (30 seconds gives 30000 for
        // each), and the arc is reset to empty.
        elapsedMillis = totalMillis;
        progress = 0;
    }

    public void start() {
        running = true;
        // INVISIBLE hides the view but keeps its layout space.
        setVisibility(View.INVISIBLE);
        ThreadMgr.postToUIThread(tickRunnable);
    }

    private static final int sizeDp = Utils.dp2px(32f);
    private static final int strokeWidthDp = Utils.dp2px(2f);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    private int measureSize(int spec) {
        int result = sizeDp;
        int specSize = MeasureSpec.getSize(spec);
        int specMode = MeasureSpec.getMode(spec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            // AT_MOST caps the default size, so a 40 px limit with a 64 px default gives 40;
            // UNSPECIFIED keeps the default.
            result = Math.min(specSize, result);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running) {
            // A progress of 0.25 gives a 90 degree arc from the top to three o'clock; a full or
            // overrun progress draws nothing.
            float sweep = progress * 360;
            if (progress >= 1.0) {
                sweep = 0;
            }
            canvas.drawArc(arcBounds, -90, sweep, false, paint);
        }
    }

    /**
     * Starts as STATE_CLOSE.
     */
    private int voteState = 3;

    @Override
    public void onVoteBegin(Bundle msgObj) {
        if (voteState == STATE_BEGIN) {
            return;
        }
        voteState = STATE_BEGIN;

        // The view is hidden even when the bundle is null; in that case the state is still marked
        // as begun, but no timer is set.
        setVisibility(View.INVISIBLE);
        if (msgObj == null) {
            return;
        }

        // The duration is read as an int in seconds and narrowed back for setTotalTime; untimed
        // votes set it but never start.
        long duration = msgObj.getInt("begin_duration", 0);
        boolean isTimeSet = msgObj.getBoolean("begin_isvotetimeset", false);
        setTotalTime((int) duration);
        if (isTimeSet) {
            start();
        }
    }

    @Override
    public void onVoteEnd(Bundle msgObj) {
        if (voteState == STATE_END){
            return;
        }
        voteState = STATE_END;

        progress = 0;
        elapsedMillis = 0;
        // Redraws with the reset progress.
        invalidate();
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void onVoteClose(Bundle msgObj) {
        if (voteState == STATE_CLOSE){
            return;
        }
        voteState = STATE_CLOSE;

        setVisibility(View.GONE);
    }

    @Override
    public void onVoteEndFromTeacher(Bundle msgObj) {
        // Marks the vote ended without touching visibility, so a following onVoteEnd is treated as
        // a repeat and skipped.
        voteState = STATE_END;
    }

}
