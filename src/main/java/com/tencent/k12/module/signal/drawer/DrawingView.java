/*
 * Renders whiteboard signals in a copy-on-write list of pen-mark operations, whose coordinates are
 * scaled from fractions of the view size. onDraw redraws the whole list on every frame according
 * to drawMode, which can also select a blank color fill, a full clear before redrawing, or a
 * cursor dot. drawPenPath either appends an operation at once or hands a short freehand stroke to
 * PenMarkAnimator through pendingOperation and the anim fields, which that runnable reads and
 * updates on the UI thread. undo and clear rebuild the list, and isDuplicate drops signals already
 * held. Sizes for scaling are captured in onDraw, so every position is computed from the last
 * drawn size.
 */
package com.tencent.k12.module.signal.drawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.pblivesignal.PbLiveSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DrawingView extends View
{
    private static final String TAG = "DrawingView";
    /**
     * Shared by all shape drawers except the dashed line. Each drawer sets color and width before
     * use, so no setting carries over between operations.
     */
    private Paint strokePaint;
    /**
     * Kept as fields so the erase pass in onDraw can switch the stroke paint to CLEAR and back to
     * SRC_OVER without allocating.
     */
    private PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private PorterDuffXfermode srcOverXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
    public static final int PEN_TYPE_DEFAULT = 1;
    public static final int PEN_TYPE_FREEHAND = 2;
    public static final int PEN_TYPE_RECT = 3;
    public static final int PEN_TYPE_TRIANGLE = 4;
    public static final int PEN_TYPE_OVAL = 5;
    public static final int PEN_TYPE_TEXT = 6;
    public static final int PEN_TYPE_LINE = 7;
    public static final int PEN_TYPE_DASHED_LINE = 8;
    public static final int PEN_TYPE_ARROW = 9;
    /**
     * Every operation to be drawn, in drawing order. Copy-on-write, so it can be changed while
     * drawOperations or undo iterate over it.
     */
    List<PbLiveSignal.SubCmd0x4PenMarkOperation> operations = new CopyOnWriteArrayList<>();
    public static final int MODE_PEN = 1;
    public static final int MODE_BLANK = 2;
    public static final int MODE_ERASE = 3;
    public static final int MODE_IMAGE = 4;
    public static final int MODE_CURSOR = 5;

    /**
     * Sets drawMode only. Callers invalidate when they need an immediate redraw.
     */
    public void setType(int type)
    {
        this.drawMode = type;
    }

    /**
     * 0 is the state after clear(): onDraw paints transparent and removes the background.
     */
    private int drawMode = 0;
    private int backgroundColor = Color.WHITE;

    /**
     * Refreshed at the start of each onDraw and read by scaleX and scaleY. They stay 0 until the
     * first draw, so anything scaled before then lands at the origin.
     */
    private float viewWidth = 0f;
    private float viewHeight = 0f;

    /**
     * Cursor position in pixels, computed in updateCursor and painted only in MODE_CURSOR.
     */
    private float cursorX;
    private float cursorY;
    private Paint cursorPaint;
    /**
     * True when the last drawPenPath call handed its operation to the animator.
     */
    private boolean isSmoothing = false;

    /**
     * Last bitmap passed to setBackgroundImage, used only to skip applying the same one twice.
     * clear() forgets it.
     */
    private Bitmap backgroundBitmap = null;
    /**
     * Operation being replayed by PenMarkAnimator; null when no animation is running.
     */
    PbLiveSignal.SubCmd0x4PenMarkOperation pendingOperation;
    /**
     * Animation state: index of the next point to emit, points per step, and a step counter in
     * units of 50. The animator stops at 500, which is ten steps.
     */
    int animIndex = 0;
    int animBatchSize = 20;
    int animProgress = 0;

    /**
     * A single runnable instance, so removeCallbacks can cancel the queued step by identity.
     */
    Runnable animRunnable = new PenMarkAnimator(this);

    public DrawingView(Context context)
    {
        this(context, null);
    }

    public DrawingView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public DrawingView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initPens();
    }

    /**
     * The cursor pen is red and 3 dp wide. strokePaint gets its color and width per shape.
     */
    private void initPens()
    {
        strokePaint = initializePen();
        cursorPaint = initializePen();
        cursorPaint.setColor(Color.RED);
        cursorPaint.setStrokeWidth(Utils.dp2px(3.0f));
    }

    /**
     * Rebuilds the whole board from operations on each frame; nothing is cached between frames.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Captured here so the normalized coordinates scale to the current layout size.
        viewWidth = getRight() - getLeft();
        viewHeight = getBottom() - getTop();

        switch (drawMode)
        {
            case MODE_BLANK:
                canvas.drawColor(backgroundColor);
                break;
            // CLEAR wipes everything already drawn on the canvas. SRC_OVER is then restored so the
            // marks redrawn afterwards show.
            case MODE_ERASE:
                strokePaint.setXfermode(clearXfermode);
                canvas.drawPaint(strokePaint);
                strokePaint.setXfermode(srcOverXfermode);
                drawOperations(canvas);
                break;
            case MODE_PEN:
                drawOperations(canvas);
                break;
            case MODE_IMAGE:
                drawOperations(canvas);
                break;
            case MODE_CURSOR:
                drawOperations(canvas);
                // The cursor is drawn last so it sits above the marks.
                canvas.drawPoint(cursorX, cursorY, cursorPaint);
                break;
            // Reached with mode 0 after clear(). Any background drawable is removed and no marks
            // are drawn, even if operations is not empty.
            default:
                canvas.drawColor(Color.TRANSPARENT);
                this.setBackground(null);
                return;
        }
    }

    /**
     * Draws each stored operation. Freehand strokes use all their points, shapes use only the
     * first two, and text only shows a toast.
     */
    private void drawOperations(Canvas canvas)
    {
        // Iterates over a snapshot, so changes made to the list during this pass do not affect it.
        for (PbLiveSignal.SubCmd0x4PenMarkOperation item : new ArrayList<>(operations))
        {
            int pen_type = item.pen_type.get();
            int markCount = item.repeated_marks.size();
            // A freehand stroke needs one point and shapes need two corner points. Text passes
            // with any count.
            if (pen_type == PEN_TYPE_FREEHAND && markCount < 1)
            {
                continue;
            }
            if (pen_type != PEN_TYPE_FREEHAND && pen_type != PEN_TYPE_TEXT && markCount < 2)
            {
                continue;
            }
            switch (pen_type)
            {
                case PEN_TYPE_FREEHAND:
                    drawFreehand(canvas, item.pen_color.get(), item.repeated_marks.get());
                    break;
                case PEN_TYPE_RECT:
                    drawRect(canvas, item.pen_color.get(), item.repeated_marks.get(0), item.repeated_marks.get(1));
                    break;
                case PEN_TYPE_TRIANGLE:
                    drawTriangle(canvas, item.pen_color.get(), item.repeated_marks.get(0), item.repeated_marks.get(1));
                    break;
                case PEN_TYPE_OVAL:
                    drawOval(canvas, item.pen_color.get(), item.repeated_marks.get(0), item.repeated_marks.get(1));
                    break;
                case PEN_TYPE_TEXT: // 写字
                    MiscUtils.showToast("不好意思，暂不支持写字功能，我们很快就会支持哦。");
                    break;
                case PEN_TYPE_LINE:
                    drawStraightLine(canvas, item.pen_color.get(), item.repeated_marks.get(0), item.repeated_marks.get(1));
                    break;
                case PEN_TYPE_DASHED_LINE:
                    drawDashedLine(canvas, item.pen_color.get(), item.repeated_marks.get(0), item.repeated_marks.get(1));
                    break;
                case PEN_TYPE_ARROW:
                    drawArrow(canvas, item.pen_color.get(), item.repeated_marks.get(0), item.repeated_marks.get(1));
                    break;
                default:
            }
        }
    }

    /**
     * Rounded caps and joins keep consecutive freehand segments looking continuous. STROKE style
     * keeps shapes as outlines.
     */
    public Paint initializePen()
    {
        Paint pen = new Paint();
        pen.setAntiAlias(true);
        pen.setDither(true);
        pen.setFilterBitmap(true);
        pen.setStyle(Paint.Style.STROKE);
        pen.setStrokeJoin(Paint.Join.ROUND);
        pen.setStrokeCap(Paint.Cap.ROUND);
        pen.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        return pen;
    }

    /**
     * Stores the color for the MODE_BLANK fill in onDraw as well as setting the view background.
     */
    @Override
    public void setBackgroundColor(@ColorInt int color)
    {
        this.backgroundColor = color;
        super.setBackgroundColor(color);
        invalidate();
    }

    /**
     * This is an identity check only: a different Bitmap object with the same pixels is still
     * applied.
     */
    public void setBackgroundImage(Bitmap bitmap)
    {
        if (backgroundBitmap == bitmap)
        {
            return;
        }
        backgroundBitmap = bitmap;
        Drawable drawable = new BitmapDrawable(bitmap);
        super.setBackground(drawable);
        invalidate();
    }

    public void clearBackgroundImage()
    {
        super.setBackground(null);
        invalidate();
    }

    /**
     * Synchronized so concurrent callers do not interleave the duplicate check with the list and
     * animation-state updates.
     */
    public synchronized void drawPenPath(PbLiveSignal.SubCmd0x4PenMarkOperation operation, boolean needSmooth)
    {
        if (operation == null)
        {
            return;
        }
        if (isDuplicate(operation, operations))
        {
            // 重复信令直接丢掉
            return;
        }

        // Only freehand strokes of at most 20 points with needSmooth set are animated. A 15-point
        // stroke is animated, while a 21-point stroke or any shape is added directly.
        if (needSmooth && operation.pen_type.get() == PEN_TYPE_FREEHAND && operation.repeated_marks.size() <= 20)
        {
            isSmoothing = true;
        }
        else
        {
            isSmoothing = false;
        }
        if (isSmoothing)
        {
            // If an animation is still pending, its next step is cancelled and the pending
            // operation is added whole before the animation restarts with the incoming one.
            if (pendingOperation != null)
            {
                ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(animRunnable);
                operations.add(pendingOperation);
                invalidate();
            }
            // Puts the animator state back to its starting values before the new stroke is queued.
            animIndex = 0;
            animBatchSize = 20;
            animProgress = 0;
            pendingOperation = operation;
            // Posted, not run inline, so the first batch is added on the UI thread.
            ThreadMgr.getInstance().getUIThreadHandler().post(animRunnable);
        }
        else
        {
            operations.add(operation);
            invalidate();
        }
    }

    /**
     * Removes operations by id. A single id of 0 means erase everything. Otherwise, every
     * operation whose id is in the list is dropped and the rest are redrawn in their original
     * order.
     */
    public void undo(List<Long> list)
    {
        if (list == null || list.size() == 0)
        {
            return;
        }
        List<PbLiveSignal.SubCmd0x4PenMarkOperation> tmpOperations = new ArrayList<>();
        tmpOperations.addAll(operations);
        setType(MODE_ERASE);
        // The one-element list [0] clears the board fully, including the background bitmap
        // reference, and returns to pen mode.
        if (list.size() == 1 && list.get(0) == 0)
        {
            tmpOperations.clear();
            clear();
            setType(MODE_PEN);
            invalidate();
            return;
        }
        // Removals go to the copy, so the list being iterated is not modified.
        for (PbLiveSignal.SubCmd0x4PenMarkOperation operation : operations)
        {
            for (Long item : list)
            {
                if (item == operation.operation_id.get())
                {
                    tmpOperations.remove(operation);
                }
            }
        }
        // clear() resets the mode and background reference and empties the list. That is why the
        // kept operations are re-added and pen mode is set again after it.
        clear();
        operations.addAll(tmpOperations);
        setType(MODE_PEN);
        invalidate();
    }

    /**
     * Returns the view to mode 0, in which onDraw draws nothing and removes the background.
     */
    public void clear()
    {
        backgroundBitmap = null;
        this.setType(0);
        operations.clear();
        invalidate();
    }

    /**
     * Empties the marks without changing the mode or requesting a redraw, so the board changes at
     * the next invalidate.
     */
    public void clearAllPenMark()
    {
        operations.clear();
    }

    /**
     * Line width comes from the first point, in dp.
     */
    private void drawStraightLine(Canvas canvas, int paintColor,
            PbLiveSignal.SubCmd0x4PenMarkOperation.PenMarkPoint beginPoint,
            PbLiveSignal.SubCmd0x4PenMarkOperation.PenMarkPoint endPoint)
    {
        strokePaint.setColor(paintColor);
        strokePaint.setStrokeWidth(Utils.dp2px(beginPoint.point_width.get()));
        Path path = new Path();
        path.moveTo(scaleX(beginPoint.coordinate_x.get()), scaleY(beginPoint.coordinate_y.get()));
        path.lineTo(scaleX(endPoint.coordinate_x.get()), scaleY(endPoint.coordinate_y.get()));
        canvas.drawPath(path, strokePaint);
    }

    /**
     * 手绘线
     */
    private void drawFreehand(Canvas canvas, int paintColor, List<PbLiveSignal.SubCmd0x4PenMarkOperation.PenMarkPoint> pointList)
    {
        // 生成曲线
        strokePaint.setColor(paintColor);
        // Each segment runs from the previous midpoint to the midpoint between it and the next
        // point, and takes that point's width. For example, previous midpoint (100,100) and next
        // point (200,140) give a segment ending at (150,120). A one-point stroke draws nothing.
        float lastMidPointX = scaleX(pointList.get(0).coordinate_x.get());
        float lastMidPointY = scaleY(pointList.get(0).coordinate_y.get());
        int strokeSize = pointList.size();
        float penWidth = pointList.get(0).point_width.get();
        for (int index = 1; index < strokeSize; index++)
        {
            PbLiveSignal.SubCmd0x4PenMarkOperation.PenMarkPoint tmpPoint = pointList.get(index);
            penWidth = tmpPoint.point_width.get();
            float newX = scaleX(tmpPoint.coordinate_x.get());
            float newY = scaleY(tmpPoint.coordinate_y.get());
            float midX = newX - (newX - lastMidPointX) / 2.f;
            float midY = newY - (newY - lastMidPointY) / 2.f;
            strokePaint.setStrokeWidth(Utils.dp2px(penWidth));
            canvas.drawLine(lastMidPointX, lastMidPointY, midX, midY, strokePaint);
            lastMidPointX = midX;
            lastMidPointY = midY;
        }
    }

    /**
     * @param left 第一个点的坐标
     * @param width 第二个点的坐标
     */
    private void drawOval(Canvas canvas, int paintColor,
            PbLiveSignal.SubCmd0x4PenMarkOperation.PenMarkPoint left,
            PbLiveSignal.SubCmd0x4PenMarkOperation.PenMarkPoint width)
    {
        // The two points are opposite corners of the bounding box, in either order. The swaps make
        // left <= right and top <= bottom for the RectF.
        float rectLeft = scaleX(left.coordinate_x.get());
        float rectTop = scaleY(width.coordinate_y.get());
        float rectRight = scaleX(width.coordinate_x.get());
        float rectBottom = scaleY(left.coordinate_y.get());
        if (rectLeft > rectRight)
        {
            float tmp = rectLeft;
            rectLeft = rectRight;
            rectRight = tmp;
        }
        if (rectTop > rectBottom)
        {
            float tmp = rectTop;
            rectTop = rectBottom;
            rectBottom = tmp;
        }
        strokePaint.setColor(paintColor);
        strokePaint.setStrokeWidth(Utils.dp2px(left.point_width.get()));
        RectF rect = new RectF(rectLeft, rectTop, rectRight, rectBottom);
        canvas.drawOval(rect, strokePaint);
    }

    /**
     * @param left 第一个点的坐标
     * @param width 第二个点的坐标
     */
    private void drawTriangle(Canvas canvas, int paintColor,
            PbLiveSignal.SubCmd0x4PenMarkOperation.PenMarkPoint left,
            PbLiveSignal.SubCmd0x4PenMarkOperation.PenMarkPoint width)
    {
        strokePaint.setColor(paintColor);
        strokePaint.setStrokeWidth(Utils.dp2px(left.point_width.get()));
        Path trianglePath = new Path();
        // The apex sits midway between the two x values, at the first point's y, and the base runs
        // along the second point's y. For example, (0.2,0.1) and (0.6,0.5) give apex (0.4,0.1) and
        // base (0.2,0.5)–(0.6,0.5) before scaling.
        float pointAX = scaleX(left.coordinate_x.get() + (width.coordinate_x.get() - left.coordinate_x.get()) / 2);
        float pointAY = scaleY(left.coordinate_y.get());
        float pointBX = scaleX(left.coordinate_x.get());
        float pointBY = scaleY(width.coordinate_y.get());
        float pointCX = scaleX(width.coordinate_x.get());
        float pointCY = scaleY(width.coordinate_y.get());
        trianglePath.moveTo(pointAX, pointAY);
        trianglePath.lineTo(pointBX, pointBY);
        trianglePath.lineTo(pointCX, pointCY);
        trianglePath.close();
        canvas.drawPath(trianglePath, strokePaint);
    }

    /**
     * @param left 第一个点的坐标
     * @param width 第二个点的坐标
     */
    private void drawRect(Canvas canvas, int paintColor,
            PbLiveSignal.SubCmd0x4PenMarkOperation.PenMarkPoint left,
            PbLiveSignal.SubCmd0x4PenMarkOperation.PenMarkPoint width)
    {
        strokePaint.setColor(paintColor);
        strokePaint.setStrokeWidth(Utils.dp2px(left.point_width.get()));
        // Sorted as in drawOval, so a drag in any direction gives a valid rectangle.
        float rectLeft = scaleX(left.coordinate_x.get());
        float rectRight = scaleX(width.coordinate_x.get());
        if (rectLeft > rectRight)
        {
            float tmp = rectLeft;
            rectLeft = rectRight;
            rectRight = tmp;
        }
        float rectTop = scaleY(left.coordinate_y.get());
        float rectBottom = scaleY(width.coordinate_y.get());
        if (rectTop > rectBottom)
        {
            float tmp = rectTop;
            rectTop = rectBottom;
            rectBottom = tmp;
        }
        canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, strokePaint);
    }

    /**
     * 绘制箭头
     * @param left 第一个点的坐标
     * @param width 第二个点的坐标
     */
    private void drawArrow(Canvas canvas, int paintColor,
            PbLiveSignal.SubCmd0x4PenMarkOperation.PenMarkPoint left,
            PbLiveSignal.SubCmd0x4PenMarkOperation.PenMarkPoint width)
    {
        strokePaint.setColor(paintColor);
        strokePaint.setStrokeWidth(Utils.dp2px(left.point_width.get()));

        float startX = scaleX(left.coordinate_x.get());
        float startY = scaleY(left.coordinate_y.get());
        float endX = scaleX(width.coordinate_x.get());
        float endY = scaleY(width.coordinate_y.get());
        // The barb offsets of 7 and 16 give an angle of atan(7/16), about 0.41 rad, and a barb
        // length of sqrt(305), about 17.5 pixels.
        double offsetX = 7.0;
        double offsetY = 16.0;
        double xita = Math.atan(offsetX / offsetY);
        double len = Math.sqrt(offsetX * offsetX + offsetY * offsetY);
        // The shaft direction is rotated by plus and minus that angle and scaled to the barb
        // length. Subtracting the result from the tip puts one barb behind it on each side.
        double endPoint[] = rotateVector(endX - startX, endY - startY, xita, true, len);
        double endPoint2[] = rotateVector(endX - startX, endY - startY, -xita, true, len);
        Double pointXr = endX - endPoint[0];// 箭头两点
        Double pointYr = endY - endPoint[1];
        Double pointXl = endX - endPoint2[0];
        Double pointYl = endY - endPoint2[1];
        // Barb points are truncated to whole pixels before drawing.
        int intX = pointXr.intValue();
        int intY = pointYr.intValue();
        int intXl = pointXl.intValue();
        int intYl = pointYl.intValue();
        canvas.drawLine(startX, startY, endX, endY, strokePaint);
        Path path = new Path();
        path.moveTo(endX, endY);
        path.lineTo(intX, intY);
        path.lineTo(intXl, intYl);
        path.close();
        canvas.drawPath(path, strokePaint);
    }

    /**
     * 绘制虚线
     * @param left 第一个点的坐标
     * @param width 第二个点的坐标
     */
    private void drawDashedLine(Canvas canvas, int paintColor,
            PbLiveSignal.SubCmd0x4PenMarkOperation.PenMarkPoint left,
            PbLiveSignal.SubCmd0x4PenMarkOperation.PenMarkPoint width)
    {
        // A separate pen keeps the dash effect off the shared strokePaint.
        Paint dashedPen = initializePen();
        dashedPen.setColor(paintColor);
        dashedPen.setStrokeWidth(Utils.dp2px(left.point_width.get()));

        // 设置虚线的间隔和点的长度
        float[] intervals = new float[]{10.0f, 10.0f};
        // 初始化偏移量
        float phase = 0;
        PathEffect effects = new DashPathEffect(intervals, phase);
        //intervals: 是ON与OFF像素的间隔数组
        //phase：偏移值
        dashedPen.setPathEffect(effects);
        Path dashedPath = new Path();
        dashedPath.moveTo(scaleX(left.coordinate_x.get()), scaleY(left.coordinate_y.get()));
        dashedPath.lineTo(scaleX(width.coordinate_x.get()), scaleY(width.coordinate_y.get()));
        canvas.drawPath(dashedPath, dashedPen);
    }

    /**
     * Rotates (x, y) by rad. With isNormalize, the result is rescaled to length len, so only the
     * direction of (x, y) matters.
     */
    private double[] rotateVector(float x, float y, double rad, boolean isNormalize, double len)
    {
        double v2[] = new double[2];
        v2[0] = x * Math.cos(rad) - y * Math.sin(rad);
        v2[1] = x * Math.sin(rad) + y * Math.cos(rad);
        if (isNormalize)
        {
            // 单位化 乘以想要设定的长度len
            double l = Math.sqrt(v2[0] * v2[0] + v2[1] * v2[1]);
            v2[0] = v2[0] / l * len;
            v2[1] = v2[1] / l * len;
        }
        return v2;
    }

    /**
     * Coordinates arrive as fractions of the view size. For example, x of 0.25 on an
     * 800-pixel-wide view gives 200.
     */
    private float scaleX(float x)
    {
        return x * viewWidth;
    }

    private float scaleY(float y)
    {
        return y * viewHeight;
    }

    /**
     * Switches to cursor mode, so the marks stay drawn and a dot is added. The position is scaled
     * with the size from the last onDraw.
     */
    public void updateCursor(PbLiveSignal.SubCmd0x7UpdateCursorPos updateCursorInfo)
    {
        if (updateCursorInfo == null)
        {
            return;
        }
        setType(DrawingView.MODE_CURSOR);
        cursorX = scaleX(updateCursorInfo.pos_x.get());
        cursorY = scaleY(updateCursorInfo.pos_y.get());
        invalidate();
    }

    /**
     * A signal counts as already held when a stored operation has the same id and the same mark
     * count, and either both have no marks or their first points match within 0.001.
     */
    boolean isDuplicate(PbLiveSignal.SubCmd0x4PenMarkOperation operation, List<PbLiveSignal.SubCmd0x4PenMarkOperation> operations)
    {
        if (operation == null || operations == null || operations.isEmpty())
        {
            return false;
        }
        for (PbLiveSignal.SubCmd0x4PenMarkOperation targetOperation : operations)
        {
            int targetSize = targetOperation.repeated_marks.size();
            int operationSize = operation.repeated_marks.size();
            if (targetOperation.operation_id.get() != operation.operation_id.get() || targetSize != operationSize)
            {
                continue;
            }
            // With no points to compare, a matching id and count are enough.
            if (targetSize == 0)
            {
                return true;
            }
            if (isSamePoint(operation.repeated_marks.get(0), targetOperation.repeated_marks.get(0)))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Compares only x and y; width is ignored.
     */
    private boolean isSamePoint(PbLiveSignal.SubCmd0x4PenMarkOperation.PenMarkPoint point1, PbLiveSignal.SubCmd0x4PenMarkOperation.PenMarkPoint point2)
    {
        return (isNearZero(point1.coordinate_x.get() - point2.coordinate_x.get()) && isNearZero(point1.coordinate_y.get() - point2.coordinate_y.get()));
    }

    /**
     * Inclusive tolerance of 0.001 in normalized units, which is 0.001 of the view width or
     * height.
     */
    private boolean isNearZero(float f)
    {
        return f <= 1.0e-3f && f >= -1.0e-3f;
    }
}
