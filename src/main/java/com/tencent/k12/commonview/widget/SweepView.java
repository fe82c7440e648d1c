/*
 * Pie-shaped progress view: onDraw fills a sector from 12 o'clock spanning ANGEL degrees in one
 * colour and the rest of the circle in the back colour. start() drives ANGEL with a
 * java.util.Timer that advances the elapsed time in 100 ms steps on its own thread, and setAngel
 * then hands the redraw to the UI thread. The bounding rectangle comes from onSizeChanged, and
 * detaching from the window cancels the timer.
 */
package com.tencent.k12.commonview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.k12.common.core.ThreadMgr;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @功能描述：扇形进度
 */
public class SweepView extends View {
    private final static int DEFAULT_WIDTH = 100;    // 默认的宽度
    private final static int DEFAULT_HEIGHT = 100;    // 默认的高度
    private Paint ANGELPaint, mBackPaint;
    private int ANGELColor = Color.GRAY, mBackColor = Color.parseColor("#FFC94D");    // 默认的颜色是黄色
    private RectF rectF;
    private float ANGEL = 290;     // 默认的角度位290度

    public SweepView(Context context) {
        super(context);
        init();
    }

    public SweepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SweepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // 初始化 paint
    private void init() {
        // Both paints are rebuilt from the current colour fields, which is why each colour setter
        // calls init again after storing its colour.
        ANGELPaint = new Paint();
        ANGELPaint.setColor(ANGELColor);
        ANGELPaint.setStyle(Paint.Style.FILL);
        ANGELPaint.setAntiAlias(true);

        mBackPaint = new Paint();
        mBackPaint.setColor(mBackColor);
        mBackPaint.setStyle(Paint.Style.FILL);
        mBackPaint.setAntiAlias(true);
    }

    // 设置 SweepView 的颜色
    public void setSweepColor(int color) {
        this.ANGELColor = color;
        init();
        invalidate();
    }

    public void setBackColor(int color) {
        this.mBackColor = color;
        init();
        invalidate();
    }

    // 设置 SweepView 的角度
    public void setAngel(float angel) {
        // Called from the Timer's background thread, so invalidate is wrapped in a Runnable passed
        // to ThreadMgr.postToUIThread instead of being called directly.
        this.ANGEL = angel;
        // 不断刷新 UI
        ThreadMgr.postToUIThread(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    Timer mTimer = null;
    float PASS_TIME;     // 计时器经过的多少时间
    float TOTAL_TIME;     // 计时器总共的时间

    /**
     * 设置 定时器多久规定了进度到 360 度变化
     *
     * @param time 单位是毫秒
     */
    public void start(float time) {
        if (time < 0) {
            return;
        }
        // Resets the elapsed time and cancels any earlier timer, so only one task advances the
        // shared fields.
        TOTAL_TIME = time;
        PASS_TIME = 0;

        if (mTimer != null) {
            mTimer.cancel();
        }
        // The task cancels the captured timer rather than mTimer, so it stops itself even if a
        // later start has replaced mTimer. With time 1000, ten ticks raise PASS_TIME to 1000 and
        // the angle to 360; the next tick cancels the timer and redraws at 360.
        final Timer timer = new Timer();
        mTimer = timer;
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (PASS_TIME >= TOTAL_TIME) {    // 如果经过的时间大于总时间，则取消循环
                    timer.cancel();
                } else {
                    PASS_TIME += 100;
                }
                setAngel(( PASS_TIME / TOTAL_TIME ) * 360);
            }
        }, 0, 100);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDetachedFromWindow();
    }

    // 必须重写该方法，否则 wrap_content 模式下无效
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are in pixels: exact specs are kept, wrap_content is capped at 100, and
        // unspecified specs get 100.
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    // 设置控件的宽度
    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:    // match_parent, fill_parent
                break;
            case MeasureSpec.AT_MOST:    // wrap_content
                size = Math.min(size, DEFAULT_WIDTH);
                break;
            default:
                size = DEFAULT_WIDTH;
                break;
        }
        return size;
    }

    // 设置控件的高度
    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:    // match_parent, fill_parent
                break;
            case MeasureSpec.AT_MOST:    // wrap_content
                size = Math.min(size, DEFAULT_HEIGHT);
                break;
            default:
                size = DEFAULT_HEIGHT;
                break;
        }
        return size;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.rectF = new RectF(0, 0, w, h);   // 以控件的画布坐标系为坐标系开始画
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The second sector starts where the first ends and sweeps the remainder, so together they
        // cover the full circle; useCenter true makes both of them wedges, and rectF must already
        // have been set by onSizeChanged.
        canvas.drawArc(rectF, -90, ANGEL, true, ANGELPaint); // 初始位置从时钟 12 点开始画，所以默认角度减 90
        canvas.drawArc(rectF, ANGEL - 90, 360 - ANGEL, true, mBackPaint);
    }
}
