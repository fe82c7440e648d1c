/*
 * Small circular countdown icon for a running vote, driven by vote push events. A begin event with
 * a set vote time loads the duration and posts a tick runnable to the UI thread. onDraw sweeps a
 * rounded arc clockwise from the top in proportion to progress. It draws nothing while not
 * running, and draws a zero sweep once progress reaches 1. An end event resets progress and hides
 * the icon as INVISIBLE, a close event hides it as GONE, and each handler ignores a repeat of its
 * own phase.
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

public class VoteLittleIconView extends View implements VoteEventCenter.IOnPushEventListner {

    /**
     * Size used for any dimension the parent does not fix exactly, and the bounds of the arc.
     */
    private static final int iconSize = Utils.dp2px(32);
    private static final int strokeWidth = Utils.dp2px(2);
    /**
     * Share of a full circle that onDraw sweeps.
     */
    float progress = 0.0f;
    private int radius = 0;
    private int arcColor = Color.parseColor("#FFC94D");
    private boolean isRunning = false;
    private Paint paint = null;
    /**
     * Inset by half the stroke so the stroke stays inside the icon square. Integer division
     * applies, so a 5 px stroke gives a 2 px inset.
     */
    private RectF arcRect = new RectF(strokeWidth / 2, strokeWidth / 2, iconSize - strokeWidth / 2, iconSize - strokeWidth / 2);

    private static final int STATE_BEGIN = 1;
    private static final int STATE_END = 2;
    private static final int STATE_CLOSE = 3;

    int totalTime = 0;
    int remainingTime = 0;
    VoteAreaView hostVoteView = null;

    // 投票阶段
    private int votePhase = STATE_CLOSE;

    public void setHostVoteView(VoteAreaView voteView) {
        hostVoteView = voteView;
    }

    public VoteLittleIconView(Context context) {
        super(context);
        initPaint();
        VoteEventCenter.registerPushEvent(this);

        this.setOnClickListener(new VoteLittleIconClickListener(this));
    }

    public VoteLittleIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        VoteEventCenter.registerPushEvent(this);

        // The two constructors attach different click listener classes.
        this.setOnClickListener(new VoteLittleIconTapListener(this));
    }

    private void initPaint() {
        if (paint == null) {
            paint = new Paint();
            paint.setColor(arcColor);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setAntiAlias(true);
        }
    }

    public void setTotalTime(int totalSec) {
        totalTime = totalSec;
        // Stored in milliseconds, so 30 seconds becomes 30000, and remainingTime restarts at the
        // full value.
        totalTime *= 1000;
        remainingTime = totalTime;
        progress = 0;
    }

    // 开始计时
    public void start() {

        // isRunning must be true for onDraw to draw the arc. The view itself is left INVISIBLE
        // when counting starts.
        isRunning = true;
        setVisibility(View.INVISIBLE);
        ThreadMgr.postToUIThread(tickRunnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = measureSize(widthMeasureSpec);
        int measuredHeight = measureSize(heightMeasureSpec);

        radius = Math.min(measuredWidth, measuredHeight) / 2;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private int measureSize(int measureSpec) {
        int result;
        // 先看测量模式
        int mode = MeasureSpec.getMode(measureSpec);
        // 父布局给出的尺寸
        int size = MeasureSpec.getSize(measureSpec);
        // EXACTLY uses the parent's size, AT_MOST caps iconSize at that size, and UNSPECIFIED gets
        // iconSize.
        if (mode == MeasureSpec.EXACTLY) {
            // 精确
            result = size;
        } else {
            int max = iconSize;
            if (mode == MeasureSpec.AT_MOST) {
                // 不超过父布局允许的尺寸
                result = Math.min(size, max);
            } else {
                result = max;
            }
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isRunning) {
            float currSweepAngle = progress * 360;
            // -90 starts the arc at twelve o'clock, so progress 0.25 sweeps 90 degrees to three
            // o'clock. A progress of 1 or more gives a zero sweep.
            currSweepAngle = progress >= 1 ? 0 : currSweepAngle;
            canvas.drawArc(arcRect, -90, currSweepAngle, false, paint);
        }
    }

    // 处理投票开始事件
    @Override
    public void onVoteBegin(Bundle ntfBundle) {
        if (votePhase == STATE_BEGIN) {
            // 忽略掉连续的投票开始事件
            return;
        } else {
            // 开始投票
            votePhase = STATE_BEGIN;
        }

        // Hidden before the null check, so even a null bundle hides the icon.
        setVisibility(View.INVISIBLE);
        if (ntfBundle == null) {
            return;
        }

        // A duration is loaded even without a set vote time, but counting starts only when one is
        // set.
        long time = ntfBundle.getInt("begin_duration", 0);
        boolean isVoteTimeSet = ntfBundle.getBoolean("begin_isvotetimeset", false);

        setTotalTime((int) time);

        // 设置了投票时长才开始计时
        if (isVoteTimeSet) {
            start();
        }
    }

    // 投票结束事件
    @Override
    public void onVoteEnd(Bundle bundle) {
        if (votePhase == STATE_END) {
            // 忽略掉连续的投票结束事件
            return;
        } else {
            // 投票结束
            votePhase = STATE_END;
        }

        // Clearing progress and redrawing gives a zero sweep, even though isRunning stays true.
        progress = 0;
        remainingTime = 0;
        invalidate();
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void onVoteClose(Bundle bundle) {
        if (votePhase == STATE_CLOSE) {
            // 忽略掉连续的投票关闭事件
            return;
        } else {
            // 投票关闭
            votePhase = STATE_CLOSE;
        }

        setVisibility(View.GONE);
    }

    @Override
    public void onVoteEndFromTeacher(Bundle bundle) {
        // Sets END without the repeat check, so a following onVoteEnd is dropped and its reset is
        // skipped.
        votePhase = STATE_END;
    }

    /**
     * Field initializers run before the constructor bodies, so this runnable exists before any
     * start call.
     */
    private Runnable tickRunnable = new VoteLittleIconTickRunnable(this);
}
