/*
 * Draws a circular download progress ring with a state icon in its middle. The constructor reads
 * colours, radius, stroke width, starting progress and maximum from styled attributes, and
 * onMeasure sizes the view to fit the ring unless the parent fixes its size. onDraw paints the
 * icon first, then the full background ring, then a coloured arc whose sweep is mProgress out of
 * mMaxProgress. Callers push new values through setProgress, which clamps the value and schedules
 * a redraw, and through setDownloadState, which picks the icon used on the next draw.
 */
package com.tencent.k12.module.previewstudymaterial;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;

public class DownloadProgressView extends View
{
    // 进度圆环的颜色
    private int mProgressColor;
    // 圆的半径
    private float mCircleRadius;
    // 背景颜色
    private int mBackgroundColor;
    // 圆环的宽度
    private float mStrokeWidth;
    // 当前进度
    private float mProgress;
    // 最大进度
    private int mMaxProgress;
    /**
     * One Paint is reused for both rings, so onDraw resets colour, style and stroke width before
     * each shape rather than relying on earlier settings.
     */
    private Paint mPaint; // 画笔

    /**
     * Starts at 0, which equals STATE_DOWNLOADING, so the downloading icon is shown until another
     * state is set; a value matching neither constant draws no icon.
     */
    private int mDownloadState;
    /**
     * Both bitmaps are decoded lazily on first draw in their state and then cached for later
     * frames.
     */
    private Bitmap mDownloadingIcon;
    private Bitmap mPauseIcon;


    public static final int STATE_DOWNLOADING = 0;
    public static final int STATE_PAUSED = 1;

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by their position in the styleable array, and each has a default
        // that is used when the layout leaves it out.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomCircleProgressBar, defStyleAttr, 0);
        mProgressColor = typedArray.getColor(2, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // The default radius is 60dp and the default stroke is 10dp; with both defaults, onMeasure
        // asks for 2 * 60 + 10 = 130dp per side.
        mCircleRadius = typedArray.getDimension(3, Utils.dp2px(60));
        mBackgroundColor = typedArray.getColor(0, ContextCompat.getColor(getContext(), R.color.gray));
        mProgress = typedArray.getFloat(4, 0);
        mMaxProgress = typedArray.getInt(1, 100);
        mStrokeWidth = typedArray.getDimension(5, Utils.dp2px(10));
        typedArray.recycle();
        // The paint is created last, after the attribute values it will draw with are known.
        mPaint = new Paint();
    }

    /**
     * 测量View的大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            widthSize = widthSize;
        } else {
            // The stroke is centred on the radius, so half of it reaches outside the circle on
            // each side; a diameter plus one full stroke width keeps the ring from being clipped.
            widthSize = (int) (mCircleRadius * 2 + mStrokeWidth);
        }
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            heightSize = heightSize;
        } else {
            heightSize = (int) (mCircleRadius * 2 + mStrokeWidth);
        }
        /**
         * 设置View的大小
         */
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The icon is drawn before the rings, so the rings paint over any part of the icon they
        // overlap.
        drawStateIcon(canvas);

        /**
         * 设置圆心位置
         */
        int mCenterPosition = getWidth() / 2;

        /**
         * 背景圆
         */
        /* 设置绘制圆形背景色 */
        mPaint.setColor(mBackgroundColor);
        /* 设置填充样式 */
        mPaint.setStyle(Paint.Style.STROKE);
        // 画笔的宽度
        mPaint.setStrokeWidth(mStrokeWidth);
        // The centre is half the width on both axes, so the ring sits centred only when the view's
        // height matches its width.
        mPaint.setAntiAlias(true);
        // 绘制背景圆
        canvas.drawCircle(mCenterPosition, mCenterPosition, mCircleRadius, mPaint);


        /**
         * 颜色进度圆
         */
        /* 设置进度圆形的颜色 */
        mPaint.setColor(mProgressColor);
        // 位置设置是以View的左上角为圆点，X增大向右，Y增大向下移动。
        float left = mCenterPosition - mCircleRadius;
        float top = mCenterPosition - mCircleRadius;
        float right = mCenterPosition + mCircleRadius;
        float bottom = mCenterPosition + mCircleRadius;
        // The arc's bounds use the same radius as the background circle, so the progress arc lies
        // exactly on top of the grey ring.
        RectF rectF = new RectF(left, top, right, bottom);
        // 从270度位置开始，顺时针绘制
        canvas.drawArc(rectF, 270, mProgress / mMaxProgress * 360, false, mPaint);
    }

    private void drawStateIcon(Canvas canvas) {
        // The state is read on every draw, yet setDownloadState itself does not request a redraw,
        // so a new icon appears on the next draw, such as the one that setProgress schedules.
        if (mDownloadState == STATE_DOWNLOADING) {
            if (null == mDownloadingIcon) {
                mDownloadingIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_downloading_green);
            }
            // Horizontal centring is (view width - icon width) / 2, and the same offset is used
            // for the top, which centres the icon vertically only in a square view.
            int left = (getWidth() - mDownloadingIcon.getWidth()) / 2;
            int top = left;
            canvas.drawBitmap(mDownloadingIcon, left, top, null);
        } else if (mDownloadState == STATE_PAUSED) {
            if (null == mPauseIcon) {
                mPauseIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_download_pause_green);
            }
            int left = (getWidth() - mPauseIcon.getWidth()) / 2;
            int top = left;
            canvas.drawBitmap(mPauseIcon, left, top, null);
        }
    }

    /**
     * 设置进度
     * @param progress 进度值，超过最大进度时取最大进度
     */
    public synchronized void setProgress(int progress) {
        // A negative value is ignored and the previous progress is kept.
        if (progress < 0) {
            return;
        }
        // Values above the maximum are clamped: with a maximum of 100, setProgress(130) stores 100
        // and draws a full 360-degree ring.
        mProgress = progress > mMaxProgress ? mMaxProgress : progress;
        // 重新绘制
        postInvalidate();
    }

    public void setDownloadState(int state) {
        // Only the stored state changes here; the new icon shows up the next time the view is
        // drawn.
        mDownloadState = state;
    }
}
