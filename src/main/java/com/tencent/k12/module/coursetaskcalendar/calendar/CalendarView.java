/*
 * Draws a scrollable calendar as a custom ViewGroup that shows either a full six-row month grid or
 * a single week row. Horizontal swipes page to the adjacent month or week, and vertical drags or
 * flings switch between the two layouts. setCurrentDate fills three 42-cell day arrays (previous,
 * current and next month), where negative values mark days borrowed from neighbouring months.
 * onDraw walks them through drawMonth or drawWeek into drawDay, which asks the ICalendarEvent
 * callback for each day's status and then paints background and text. onMeasure must run first,
 * because it builds the DrawConfig sizes that all drawing and the cached digit bitmaps depend on,
 * and one Calendar instance is shared as scratch space by fillDayArray and DateInfo.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.KernelUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 日历
 */
public class CalendarView extends ViewGroup {
    /**
     * Scroll states; settleToSnap sets settling to STATE_SCROLLING before deciding whether
     * anything needs to animate.
     */
    final int STATE_IDLE = 0;
    final int STATE_SCROLLING = 1;
    final int STATE_SETTLING = 2;

    /**
     * Six rows cover the worst case of a 31-day month whose 1st falls in the last column: 6
     * leading cells plus 31 days is 37 of the 42 cells.
     */
    public static final int ROW_COUNT = 6;
    public static final int DAY_CELL_COUNT = ROW_COUNT * 7; //每个月显示的单元格数（每行7个，6行42个）
    private static final String TAG = "anCalendar";
    /**
     * Pre-rendered day-number bitmaps indexed directly by day value 0 to 31, so drawDayText can
     * call get(dayValue); this list uses mainTextColor and the gray list uses grayTextColor.
     */
    ArrayList<Bitmap> normalDayBitmaps = new ArrayList<Bitmap>();
    ArrayList<Bitmap> grayDayBitmaps = new ArrayList<Bitmap>();
    /**
     * Index of the first cell of the row in dayValues that holds currentDate.day, or -1 when that
     * day is absent; hitTestDate uses it to map a week-mode tap onto that row.
     */
    private int weekStartIndex;
    private Bitmap weekHeaderBitmap;
    private GestureDetector gestureDetector;
    private ICalendarEvent eventCallback;
    /**
     * Stays false until buildCaches finishes; onDraw draws nothing before then, and drawWeekHeader
     * and drawDayText switch from drawText to the cached bitmaps once it is true.
     */
    boolean cacheReady = false;
    /**
     * 可绘制区域（向外扩一个单元格）
     */
    private Rect bounds = new Rect();
    /**
     * With false, fillDayArray puts Sunday in column 0, matching weekDayNames, which starts with
     * "日".
     */
    private boolean mondayFirst = false;
    /**
     * Scratch calendar shared by fillDayArray and DateInfo's fromDate, getSlowDate and week-step
     * methods; each sets the fields it reads, so its contents reflect only the latest call.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * 绘制参数
     */
    DrawConfig config = new DrawConfig();

    /**
     * 滚动X偏移
     */
    int dragOffsetX = 0;

    /**
     * 滚动Y偏移
     */
    int offsetY = 0;

    /**
     * 最大滚动偏移
     */
    int maxScroll = 0;

    /**
     * 滚动目标X偏移
     */
    int targetX = 0;

    /**
     * 滚动目标Y偏移
     */
    int targetY = 0;

    /**
     * 当前是否为星期模式
     */
    boolean weekModal = true;

    /**
     * 滚动状态
     */
    int settling = 1;

    /**
     * 模式滑动偏移
     */
    int modalOffset = 0;

    /**
     * 模式滑动目标偏移
     */
    int targetModalOffset = 0;

    /**
     * 模式滑动时的纵向拖动偏移
     */
    int dragDeltaY = 0;

    /**
     * 是否完成初始化
     */
    private boolean initialized = false;

    /**
     * 模式状态
     */
    int modalState = 1;

    /**
     * 滚动进度
     */
    float scrollProgress = 0f;

    /**
     * 是否已初始化绘制参数
     */
    private boolean configInitialized = false;

    /**
     * The decelerating curve is used for a snap-back under the 20 dp threshold, the linear one for
     * a page turn.
     */
    Interpolator decelerateInterpolator = new DecelerateInterpolator();
    Interpolator linearInterpolator = new LinearInterpolator();

    // 当前显示的日期
    DateInfo currentDate = new DateInfo();
    // The currently selected date
    private DateInfo selectedDate = new DateInfo();

    // 今天
    private DateInfo today = new DateInfo();

    /**
     * Cell index of today in whichever of the three arrays was filled for today's month; it only
     * has meaning through getTodayIndexFor, which returns it just for that month.
     */
    private int todayIndex = 0;
    /**
     * Cell index of the selected day in dayValues, -1 before any selection; set by seleteDate and
     * hitTestDate.
     */
    private int selectedIndex = -1;
    /**
     * Cell layout for the displayed month: positive values are its days, negative values are days
     * of the neighbouring months, and all zeros means fillDayArray has not run yet, which onDraw
     * checks through the first two cells.
     */
    private int[] dayValues = new int[DAY_CELL_COUNT]; //day数组大小42
    /**
     * The same layout built for the month before and the month after currentDate, drawn as the
     * page sliding in during a horizontal drag.
     */
    private int[] prevMonthValues = new int[DAY_CELL_COUNT]; //前一个月的日期数组，
    private int[] nextMonthValues = new int[DAY_CELL_COUNT];

    /**
     * Neither constructor does setup beyond field initializers; the rest waits for the first
     * onMeasure and onLayout.
     */
    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isWeekModal() {
        return weekModal;
    }


    /**
     * Collapses to one row: targetY = -maxScroll scrolls the grid up so the selected row sits at
     * the top, and a targetModalOffset of minus five cell heights shrinks the measured height from
     * six rows to one. requestLayout re-measures before settleToSnap starts moving toward these
     * targets.
     */
    public void switchToWeekModal() {
        targetY = -maxScroll;
        targetModalOffset = (int) (-config.cellHeight * 5f);
        weekModal = true;
        if (selectedDate != null) {
            // After this call currentDate and selectedDate are the same DateInfo object, because
            // setCurrentDate keeps the reference it is given.
            setCurrentDate(selectedDate);
        }
        if (eventCallback != null) {
            eventCallback.onSwitchModal(true);
        }
        requestLayout();
        settleToSnap();
    }

    /**
     * Expands to the full month: both targets return to 0 so the grid scrolls down and regains all
     * six rows; otherwise it follows the same steps as switchToWeekModal.
     */
    public void switchToMoomModal() {
        targetY = 0;
        targetModalOffset = 0;
        weekModal = false;
        if (selectedDate != null) {
            setCurrentDate(selectedDate);
        }
        if (eventCallback != null) {
            eventCallback.onSwitchModal(false);
        }
        requestLayout();
        settleToSnap();
    }

    /**
     * 初始化
     */
    private void initView() {
        // Runs once, from the first onLayout; the year check keeps a date already set through
        // seleteDate or setCurrentDate before layout instead of replacing it with the current
        // time.
        initialized = true;
        Date date = new Date(KernelUtil.currentTimeMillis());          //当前时间
        if (currentDate.year == 0) {
            currentDate.fromDate(date);
        }
        today.fromDate(date);
        modalOffset = 0;
        targetModalOffset = modalOffset;
        config.density = getResources().getDisplayMetrics().density;
        setBackgroundColor(config.backgroundColor);
        gestureDetector = new GestureDetector(getContext(), new CalendarGestureListener(this));
    }

    /**
     * Sets only the animation targets and modalState, leaving weekModal unchanged. The threshold
     * is two cell heights, so with cellHeight 100 a velocity above 200 in week mode aims at the
     * expanded month (modalState 2), and one below -200 in month mode aims at the single week row
     * (modalState 1). Velocities in between, or in the direction of the current mode, change
     * nothing.
     */
    void handleFling(int velocity) {
        if (velocity > config.cellHeight * 2) {
            if (weekModal) {
                targetY = 0;
                targetModalOffset = 0;
                modalState = 2;
            }
        } else if (velocity < -config.cellHeight * 2) {
            if (!weekModal) {
                targetY = -maxScroll;
                targetModalOffset = (int) (-config.cellHeight * 5f);
                modalState = 1;
            }
        }
    }

    /**
     * Moves the display to newDate's month, firing onSwitchMonth only when the year or month
     * differs from before. The previous and next month arrays are rebuilt with the current one so
     * a horizontal drag can show either neighbour. weekStartIndex is computed last because
     * findRowStart reads the freshly filled dayValues.
     */
    public void setCurrentDate(DateInfo newDate) {
        int oldYear, oldMonth, newYear, newMonth;
        oldYear = currentDate.year;
        oldMonth = currentDate.month;
        currentDate = newDate;
        newYear = currentDate.year;
        newMonth = currentDate.month;
        if ((newMonth != oldMonth || newYear != oldYear) && eventCallback != null) {
            eventCallback.onSwitchMonth(newYear, newMonth);
        }

        // today is refreshed first so fillDayArray records todayIndex against the present day even
        // after midnight has passed.
        today.fromDate(new Date(KernelUtil.currentTimeMillis()));

        fillDayArray(currentDate.getPreMonthDate(), prevMonthValues);
        fillDayArray(currentDate.getNextMonthDate(), nextMonthValues);
        fillDayArray(currentDate, dayValues);
        weekStartIndex = findRowStart(currentDate, dayValues);

        LogUtils.i(TAG, "setcurrentdate:" + newDate);
        // 重绘
        invalidate();
    }

    /**
     * 松手后根据横向拖动距离决定翻页或回弹，并启动滚动
     */
    private void settleToSnap() {
        // Decides where a released drag goes. A horizontal drag beyond 20 dp either way targets a
        // full page (targetX = ±viewWidth) with linear motion lasting 250 ms scaled by the
        // remaining distance. Smaller drags use a 200 ms decelerating snap and leave targetX as it
        // is.
        settling = STATE_SCROLLING;
        // Nothing to animate when there is no horizontal or vertical drag and modalState is 0.
        if (dragOffsetX == 0 && dragDeltaY == 0 && modalState == 0) {
            return;
        }

        float duration;
        Interpolator interpolator;
        if (dragOffsetX > Utils.dp2px(20f)) {                            //用户滑动超过20 dp
            targetX = config.viewWidth;                             //设置滚动的目标dragOffsetX
            interpolator = linearInterpolator;                      //然后用这个插值器匀速滚动
            // Example: viewWidth 1080 and dragOffsetX 540 leave 540 px, half the width, so
            // duration is 125 ms; the cast to long drops fractions of a millisecond.
            duration = (long) ((float) (Math.abs(dragOffsetX - targetX) / (float) config.viewWidth) * 250f);    //根据剩余的滚动距离计算滚动时间
        } else if (dragOffsetX < -Utils.dp2px(20f)) {
            targetX = -config.viewWidth;
            interpolator = linearInterpolator;
            duration = (long) ((float) (Math.abs(dragOffsetX - targetX) / (float) config.viewWidth) * 250f);
        } else {                                                    //用户滑动没超过20 dp
            interpolator = decelerateInterpolator;                  //然后用这个插值器回弹
            duration = 200;
        }

        // Floors the duration at 50 ms so a drag released almost at the page edge still moves over
        // several frames instead of jumping.
        duration = Math.max(duration, 50);

        // The runnable carries the chosen duration and interpolator; posting to the UI thread
        // handler runs it on the thread that owns this view.
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new ScrollSettleRunnable(this, duration, interpolator), 1);
    }

    /**
     * Ignores the incoming specs: width is always the screen width, and the height budget
     * viewHeight is two fifths of the screen height. The first pass builds DrawConfig and starts
     * collapsed to one row, with modalOffset at minus five cell heights.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        config.viewWidth = getResources().getDisplayMetrics().widthPixels;
        config.viewHeight = getResources().getDisplayMetrics().heightPixels * 2 / 5;
        if (!configInitialized) {
            configInitialized = true;
            config.initDrawConfig();
            modalOffset = (int) (-config.cellHeight * 5f);
        }
        int measuredWidth = MeasureSpec.makeMeasureSpec(config.viewWidth, MeasureSpec.EXACTLY);
        // Height is viewHeight + padding + modalOffset + dragDeltaY, kept between title + header +
        // one cell and viewHeight. Example: viewHeight 800, titleHeight 66, header about 104,
        // cellHeight 105 and padding 30 give max(800 + 30 - 525, 275) = 305 px when collapsed;
        // expanded, 830 is capped at 800.
        int measuredHeight = (int) Math.max(config.viewHeight + config.padding + modalOffset + dragDeltaY, config.titleHeight + config.weekHeaderHeight + config.cellHeight);
        measuredHeight = Math.min(measuredHeight, config.viewHeight);
        measuredHeight = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
        setMeasuredDimension(measuredWidth, measuredHeight);
        super.onMeasure(measuredWidth, measuredHeight);
    }

    /**
     * The first layout calls initView, turns off the drawing cache and starts a new thread running
     * CalendarRefreshRunnable.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!initialized) {
            initView();
            setDrawingCacheEnabled(false);
            new Thread(new CalendarRefreshRunnable(this)).start();
        }
        // bounds is the view's own rectangle widened by one cell height on every side, so drawDay
        // keeps cells whose centres lie just outside the view, such as the edge of a page sliding
        // in.
        int borderSize = (int) config.cellHeight;  //向外扩一个单元格，避免边缘的日期被裁掉
        bounds.set(-borderSize, -borderSize, r - l + borderSize, b - t + borderSize);
    }

    /**
     * Renders each day number 0 to 31 twice, in mainTextColor and in grayTextColor, plus the week
     * header row, into bitmaps sized from DrawConfig. onMeasure must have run first, because zero
     * cell sizes make Bitmap.createBitmap throw. Text is measured with config.dayPaint but drawn
     * with the local paint; both use cellHeight * 0.5 text size and the default typeface, so the
     * centring matches. The baseline sits at cellHeight * 3 / 4.4, about 68 percent down the cell.
     */
    final void buildCaches() {
        int cellWidth = (int) config.cellWidth; // 每一天占用的 宽度
        int cellHeight = (int) config.cellHeight;

        Paint dayPaint = new Paint();
        dayPaint.setColor(config.mainTextColor);
        dayPaint.setAntiAlias(true);
        dayPaint.setTextSize(cellHeight * 0.5f);
        Typeface defaultFont = Typeface.DEFAULT;
        dayPaint.setTypeface(defaultFont);

        Canvas canvas = new Canvas();

        normalDayBitmaps.ensureCapacity(32);
        for (int k = 0; k < 32; k++) {
            Bitmap dayBitmap = Bitmap.createBitmap(cellWidth, cellHeight, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(dayBitmap);
            String day = String.valueOf(k);
            if (day.length() == 1) {
                day = "0" + day;
            }

            float textX = 0 + (config.cellWidth - config.dayPaint.measureText(day)) / 2;
            float textY = 0 + (config.cellHeight * 3 / 4.4f);
            canvas.drawText(day, textX, textY, dayPaint);

            normalDayBitmaps.add(dayBitmap);
        }

        dayPaint.setColor(config.grayTextColor);
        grayDayBitmaps.ensureCapacity(32);
        for (int k = 0; k < 32; k++) {
            Bitmap dayGrayBitmap = Bitmap.createBitmap(cellWidth, cellHeight, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(dayGrayBitmap);
            String day = String.valueOf(k);
            if (day.length() == 1) {
                day = "0" + day;
            }

            float textX = 0 + (config.cellWidth - config.dayPaint.measureText(day)) / 2;
            float textY = 0 + (config.cellHeight * 3 / 4.4f);
            canvas.drawText(day, textX, textY, dayPaint);

            grayDayBitmaps.add(dayGrayBitmap);
        }

        weekHeaderBitmap = Bitmap.createBitmap(config.viewWidth, (int) config.weekHeaderHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(weekHeaderBitmap);
        float textY = 0 + (config.weekHeaderHeight * 3 / 4.4f);
        float weekTextX;
        for (int i = 0; i < config.weekDayNames.length; i++) {
            weekTextX = 0 + i * config.cellWidth + (config.cellWidth - config.headerPaint.measureText(config.weekDayNames[i])) / 2;
            canvas.drawText(config.weekDayNames[i], weekTextX, textY, config.headerPaint);
        }

        // cacheReady is set only after all bitmaps exist, and postInvalidate, which unlike
        // invalidate may be called from any thread, schedules the redraw that uses them.
        cacheReady = true;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!cacheReady) {
            return;
        }

        // A filled array never has zero in both of its first two cells, so this skips drawing
        // until setCurrentDate has run.
        if (dayValues[0] == 0 && dayValues[1] == 0) {
            return;
        }
        // offsetY and dragOffsetX are changed while drawing, to add the vertical drag and to place
        // the neighbouring page, and are put back at the end so each frame starts from the stored
        // state.
        int lastOffsetY = offsetY;
        int lastDragOffsetX = dragOffsetX;
        offsetY += dragDeltaY;
        // The vertical position is clamped between -maxScroll, with the selected row at the top,
        // and 0, with the first row at the top.
        if (offsetY < -maxScroll) {
            offsetY = -maxScroll;
        } else if (offsetY > 0) {
            offsetY = 0;
        }

        // The canvas state is saved because drawMonth clips out the title and header when offsetY
        // is nonzero, which keeps scrolled rows from covering them.
        if (offsetY != 0) {
            canvas.save();
        }
        // 绘制dayCell
        if (weekModal && dragDeltaY == 0 && targetY == lastOffsetY && targetModalOffset == modalOffset) {
            // The single-row branch runs only when weekModal is set and nothing moves vertically:
            // no drag, offsetY at targetY and modalOffset at its target. getRow then returns 1 for
            // every cell, so offsetY is zeroed and the week is drawn in the first row, whichever
            // row of the array it came from.
            offsetY = 0;
            drawWeek(canvas, currentDate, dayValues, 0, true);

            // Dragging right draws the previous week one view width to the left: with viewWidth
            // 1080 and dragOffsetX 300 it starts at -780, so its last 300 px show. That week is
            // looked up in prevMonthValues when it falls in another month, else in dayValues.
            if (dragOffsetX > 0) {
                dragOffsetX -= config.viewWidth;
                DateInfo preWeekDate = currentDate.getPreWeekDate();
                if (preWeekDate.month != currentDate.month) {
                    drawWeek(canvas, preWeekDate, prevMonthValues, 0, false);
                } else {
                    drawWeek(canvas, preWeekDate, dayValues, 0, false);
                }
            } else if (dragOffsetX < 0) {
                // Dragging left mirrors this, placing the next week one width to the right and
                // taking it from nextMonthValues when the month changes.
                dragOffsetX += config.viewWidth;
                DateInfo nextWeekDate = currentDate.getNextWeekDate();
                if (nextWeekDate.month != currentDate.month) {
                    drawWeek(canvas, nextWeekDate, nextMonthValues, 0, false);
                } else {
                    drawWeek(canvas, nextWeekDate, dayValues, 0, false);
                }
            }
        } else {
            // Month branch: the current month is drawn at dragOffsetX and the neighbour one page
            // width away on the side the drag reveals; neighbours pass draw=false, so the title
            // and week header are painted only once.
            drawMonth(canvas, currentDate, dayValues, true);
            if (dragOffsetX > 0) {
                dragOffsetX -= config.viewWidth;
                DateInfo date = currentDate.getPreMonthDate();
                drawMonth(canvas, date, prevMonthValues, false);
            } else if (dragOffsetX < 0) {
                dragOffsetX += config.viewWidth;
                DateInfo date = currentDate.getNextMonthDate();
                drawMonth(canvas, date, nextMonthValues, false);
            }
        }
        if (offsetY != 0) {
            canvas.restore();
        }
        offsetY = lastOffsetY;
        dragOffsetX = lastDragOffsetX;
    }

    /**
     * Draws the seven cells of the row that holds date.day in values; the title and header are
     * painted only for the current page. offset is added to the start cell, and the callers here
     * pass 0. If date.day is not in the array, findRowStart gives -1 and no cells are drawn.
     */
    private void drawWeek(Canvas canvas, DateInfo date, int[] values, int offset, boolean draw) {
        int b = offset;
        if (draw) {
            drawMonthTitle(canvas, date);
            drawWeekHeader(canvas);
        }

        int today = getTodayIndexFor(date);
        int startPos = findRowStart(date, values);
        if (startPos == -1) {
            return;
        }
        for (int day = startPos + b; day < startPos + 7 + b; day++) {
            drawDay(canvas, day, values, today, getSelectedIndexFor(date), date.year, date.month);
        }
    }

    /**
     * Scans for the first cell equal to date.day and rounds its index down to a multiple of seven;
     * since date.day is positive, only a day of the month itself can match. Example: day 10 at
     * index 15 gives 15 / 7 * 7 = 14, the first cell of the third row.
     */
    private int findRowStart(DateInfo date, int[] values) {
        int day = date.day;
        int row = -1;
        for (int index = 0; index < DAY_CELL_COUNT; index++) {
            if (day == values[index]) {
                row = index / 7 * 7;
                break;
            }
        }

        return row;
    }

    /**
     * Paints all 42 cells, leaving drawDay to decide whether adjacent-month days appear. The clip
     * keeps rows scrolled upward off the title and header, and it uses getHeight, so it follows
     * the currently measured height.
     */
    private void drawMonth(Canvas canvas, DateInfo date, int[] values, boolean draw) {
        if (draw) {
            drawMonthTitle(canvas, date);
            drawWeekHeader(canvas);
        }

        if (offsetY != 0) {
            canvas.clipRect(0, config.titleHeight + config.weekHeaderHeight, config.viewWidth, getHeight());
        }

        int today = getTodayIndexFor(date);
        for (int dayIndex = 0; dayIndex < DAY_CELL_COUNT; dayIndex++) {
            drawDay(canvas, dayIndex, values, today, getSelectedIndexFor(date), date.year, date.month);
        }
    }

    /**
     * Returns -1 for any month other than today's, so no cell is ringed as today in the wrong
     * month.
     */
    private int getTodayIndexFor(DateInfo date) {
        int today = -1;
        if (date.year == this.today.year && date.month == this.today.month) {
            today = todayIndex;
        }
        return today;
    }

    /**
     * 绘制月标题
     */
    private void drawMonthTitle(Canvas canvas, DateInfo date) {
        // Centred by measuring the string because titlePaint is left-aligned; with its baseline at
        // titleHeight, the text sits at the bottom of the title band.
        String monthString = getMonthString(date);
        float textX = 0 + (config.viewWidth - config.titlePaint.measureText(monthString)) / 2;
        float y = config.titleHeight;
        canvas.drawText(monthString, textX, y, config.titlePaint);
    }
    /**
     * 绘制日历周头部
     */
    private void drawWeekHeader(Canvas canvas) {
        // With the cache ready, the header bitmap is drawn at y = weekHeaderHeight * 3 / 4;
        // otherwise each name is centred in its column with its baseline at titleHeight +
        // weekHeaderHeight * 3 / 4.
        float textY = config.titleHeight +  config.weekHeaderHeight *3/4f;
        if (cacheReady) {
            canvas.drawBitmap(weekHeaderBitmap, 0, config.weekHeaderHeight *3/4f, null);
            return;
        }
        float weekTextX;
        for (int i = 0; i < config.weekDayNames.length; i++) {
            weekTextX = 0 + i * config.cellWidth + (config.cellWidth - config.headerPaint.measureText(config.weekDayNames[i])) / 2;
            canvas.drawText(config.weekDayNames[i], weekTextX, textY, config.headerPaint);
        }
    }

    /**
     * Builds the 42-cell layout for date's month. Cells before the 1st hold the previous month's
     * last days negated, then come 1 up to the month length, then the next month's days from 1,
     * negated. Example, Sunday first: a 30-day month whose 1st is a Wednesday gets pos 3; after a
     * 31-day month, cells 0 to 2 hold -29, -30 and -31, cells 3 to 32 hold 1 to 30, and cells 33
     * to 41 hold -1 to -9.
     */
    private void fillDayArray(DateInfo date, int[] array) {
        for (int index = 0; index < DAY_CELL_COUNT; index++) {
            array[index] = 0;
        }
        Date slowDate = date.getSlowDate();

        // Position of the 1st of the month
        calendar.setTime(slowDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int pos;
        // Calendar.SUNDAY is 1 and MONDAY is 2, so pos is the 0-based column of the 1st; only the
        // Monday-first case can go negative (a Sunday gives -1, wrapped to 6).
        if (mondayFirst) {
            pos = dayOfWeek - Calendar.MONDAY;
        } else {
            pos = dayOfWeek - Calendar.SUNDAY;
        }
        if (pos < 0) {
            pos += 7;
        }
        array[pos] = 1;

        // Fill the previous month's trailing days (stored negative)
        if (pos > 0) {
            // Day 0 makes the lenient Calendar move to the last day of the previous month, whose
            // number is the length used for the trailing cells.
            calendar.set(Calendar.DAY_OF_MONTH, 0);
            int previousMonthMax = calendar.get(Calendar.DAY_OF_MONTH);
            for (int index = pos - 1; index >= 0; index--) {
                array[index] = previousMonthMax;
                array[index] = -array[index];
                previousMonthMax--;
            }
        }
        // The calendar is reset from slowDate because the previous step moved it into the prior
        // month.
        calendar.setTime(slowDate);

        // Fill the rest of this month, then the next month's leading days (stored negative)
        calendar.add(Calendar.MONTH, 1);
        // Adding a month clamps the day to the new month's length, so setting day 0 afterwards
        // still reaches the last day of this month: the 31st of a 31-day month becomes the 28th of
        // a 28-day month, and day 0 goes back to the 31st.
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        int nextMonthMax = calendar.get(Calendar.DAY_OF_MONTH);
        // The loop starts at 1 because the 1st is already at pos; cell pos + i receives day i + 1.
        for (int index = 1; index < nextMonthMax; index++) {
            array[index + pos] = index + 1;
        }
        // The next month's days begin right after the last day, at pos + nextMonthMax.
        for (int index = pos + nextMonthMax; index < array.length; index++) {
            array[index] = index - pos - nextMonthMax + 1;
            array[index] = -array[index];
        }
        // Remember where today is
        if (date.month == today.month && date.year == today.year) {
            // Only this month's positive values can equal today.day, so the first match is today's
            // cell; for other months todayIndex keeps its earlier value.
            for (int index = 0; index < array.length; index++) {
                if (array[index] == today.day) {
                    todayIndex = index;
                    break;
                }
            }
        }
    }


    /**
     * 绘制dayCell
     *
     * @param cellIndex     单元格索引号
     * @param values        遍历日历时记录值
     * @param todayIndex    今日单元格索引
     * @param selectedIndex 已选择日期单元格索引
     */
    private void drawDay(Canvas canvas, int cellIndex, int[] values, int todayIndex, int selectedIndex, int year, int month) {
        // Negative cell indexes are ignored.
        if (cellIndex < 0) {
            return;
        }
        // Columns and rows are 1-based; the centre includes dotInset, matching where
        // drawDayBackground paints, and is tested against the widened bounds.
        int col = getColumn(cellIndex);  //列号从1开始
        int row = getRow(cellIndex);
        float cX = dragOffsetX + (col - 1) * config.cellWidth + config.dotInset + config.cellWidth / 2;          //计算单元格中心所在位置
        float cY = offsetY + config.weekHeaderHeight + (row - 1) * config.cellHeight + config.titleHeight + config.dotInset + config.cellHeight / 2;

        if (!bounds.contains((int) cX, (int) cY)) {                                                             //单元格中心不在可绘制区域内则跳过
            return;
        }
        // 周模式（非展开中）或本月日期正常绘制
        if (weekModal && modalState != 2 || values[cellIndex] >= 0) {               //values.length 为 42
            // Full drawing with status, background and colour applies to every cell in week mode
            // unless modalState is 2 (expanding), since && binds before ||, and to the month's own
            // days at any time.
            int dayStatus = 0;
            if (eventCallback != null) {
                if (values[cellIndex] < 0) {
                    // A negative value before cell 10 belongs to the previous month and one from
                    // cell 10 on belongs to the next. Leading days fill at most cells 0 to 5, and
                    // trailing days start no earlier than cell 28, so any split between them
                    // works.
                    if (cellIndex < 10) {  //前10格中的负数属于上月，其余属于下月
                        month--;
                    } else {
                        month++;
                    }
                    // month is 0-based as in Calendar.MONTH, so stepping past January or December
                    // wraps it and moves the year.
                    if (month < 0) {
                        month = 11;
                        year--;
                    } else if (month > 11) {
                        month = 0;
                        year++;
                    }
                }
                // The status is requested with the absolute day number; without a callback it
                // stays 0, which getDayColor paints gray.
                dayStatus = eventCallback.getDayStatu(year, month, Math.abs(values[cellIndex]));
            }

            drawDayBackground(canvas, cellIndex, todayIndex, selectedIndex, dayStatus);

            // The selected day gets blackColor over its filled circle; today and other days share
            // getDayColor.
            if (cellIndex == selectedIndex) {
                drawDayText(canvas, cellIndex, Math.abs(values[cellIndex]), config.blackColor);
            } else if (cellIndex == todayIndex) {
                drawDayText(canvas, cellIndex, Math.abs(values[cellIndex]), getDayColor(dayStatus));
            } else {
                drawDayText(canvas, cellIndex, Math.abs(values[cellIndex]), getDayColor(dayStatus));
            }
        } else if (targetModalOffset == modalOffset) {
            // The remaining cells are adjacent-month days outside week mode or while expanding;
            // they stay hidden once modalOffset has reached its target, and while the view is
            // fully expanded with no drag.
            return;
        } else if (modalOffset == 0 && dragDeltaY == 0) {
            return;
        } else {
            //展开过程中逐渐显现其他月份的日期
            int alpha = Math.min((int) (Math.abs(modalOffset + dragDeltaY) * 255 / (config.cellHeight * 5f)), 255);   //最大是 255
            int textColor = Color.argb(alpha, 187, 187, 187);
            drawDayText(canvas, cellIndex, Math.abs(values[cellIndex]), textColor);
        }
    }

    /**
     * Only status 0 gives gray text; 1, 2 and any other value give mainTextColor, and that choice
     * also decides which bitmap cache drawDayText can use.
     */
    private int getDayColor(int dayStatus) {
        switch (dayStatus) {
            case 0: {
                return config.grayTextColor;
            }
            case 1: {
                return config.mainTextColor;
            }
            case 2: {
                return config.mainTextColor;
            }
            default:
                return config.mainTextColor;
        }
    }

    /**
     * 绘制日期内容
     */
    private void drawDayText(Canvas canvas, int cellIndex, int dayValue, int textColor) {
        // A cached bitmap is used only when the colour equals grayTextColor or mainTextColor
        // exactly; any other colour, such as blackColor for the selected day, goes to drawText.
        // dayValue must be 0 to 31 to index the bitmap lists.
        int col = getColumn(cellIndex);
        int row = getRow(cellIndex);
        String text = String.valueOf(dayValue);
        if(cacheReady) {
            if (textColor == config.grayTextColor) {
                canvas.drawBitmap(grayDayBitmaps.get(dayValue),
                        dragOffsetX + (col - 1) * config.cellWidth,
                        offsetY + config.titleHeight + config.weekHeaderHeight + (row - 1) * config.cellHeight,
                        null);
                return;
            } else if (textColor == config.mainTextColor) {
                canvas.drawBitmap(normalDayBitmaps.get(dayValue),
                        dragOffsetX + (col - 1) * config.cellWidth,
                        offsetY + config.titleHeight + config.weekHeaderHeight + (row - 1) * config.cellHeight,
                        null);
                return;
            }
        }

        if (text.length() == 1) {
            text = "0" + text;
        }
        // Drawing sets config.dayPaint's colour, and each later fallback call sets it again before
        // use.
        config.dayPaint.setColor(textColor);                        //config.cellWidth - config.dayPaint.measureText(text)) / 2, 在每个日其所占的单元格内水平居中
        float textX = dragOffsetX + 0 + (col - 1) * config.cellWidth + (config.cellWidth - config.dayPaint.measureText(text)) / 2;
        // The baseline is cellHeight * 3 / 4.4, the same as inside the bitmaps, so cached and
        // drawn text line up.
        float textY = offsetY + config.titleHeight + config.weekHeaderHeight + (row - 1) * config.cellHeight + config.cellHeight * 3 / 4.4f;               //居中再稍微下一点才好看
        canvas.drawText(text, textX, textY, config.dayPaint);
    }

    /**
     * 绘制日期背景
     *
     * @param cellIndex 背景应该绘制在哪个cell
     * @param hasEvent  日历当天的状态，1 表示有任务
     */
    private void drawDayBackground(Canvas canvas, int cellIndex, int todayIndex, int selectedIndex, int hasEvent) {
        // The selected cell gets a gradient-filled circle and today an outlined one, with the
        // selected paint taking precedence when both match. The circle is 95 percent of the
        // smaller inset side, centred in the cell, and drawn as a round rect with half its size as
        // corner radius. hasEvent 1 adds a dot near the bottom, white on the selected fill and
        // eventColor elsewhere.
        int col = getColumn(cellIndex);
        int row = getRow(cellIndex);
        float cellWidth = config.cellWidth - config.dotInset;
        float cellHeight = config.cellHeight - config.dotInset;

        //计算单元格所在的位置
        float cX = +dragOffsetX + (col - 1) * config.cellWidth + config.dotInset;
        float cY = offsetY + config.weekHeaderHeight + (row - 1) * config.cellHeight + config.titleHeight + config.dotInset;
        Paint paint = null;
        if (cellIndex == selectedIndex) {
            paint = config.selectedFillPaint;
        } else if (cellIndex == todayIndex) {
            paint = config.selectedStrokePaint;
        }
        if (paint != null) {
            float cicrleSize = Math.min(cellWidth, cellHeight) * 0.95f;
            float circleX = (config.cellWidth - cicrleSize) / 2 + cX;
            float circleY = (config.cellHeight - cicrleSize) / 2 + cY;
            canvas.drawRoundRect(new RectF(circleX, circleY, circleX + cicrleSize, circleY + cicrleSize), cicrleSize / 2, cicrleSize / 2, paint);
        }
        if (hasEvent == 1) {
            // 默认为未选中的颜色，特殊处理选中的cell
            if (cellIndex == selectedIndex) {
                config.dotPaint.setColor(Color.WHITE);
            } else {
                config.dotPaint.setColor(config.eventColor);
            }
            // The dot size r is the inset cell width / 15, at least 2 px. The oval spans r / 2
            // (integer-halved) on each side of centre and sits between 2r and r above the inset
            // bottom; an inset width of 153 gives r = 10, a 10 by 10 dot.
            int r = (int) (cellWidth / 15);
            if (r < 2) {
                r = 2;
            }
            RectF oval = new RectF(cX + cellWidth / 2 - r / 2, cY + cellHeight - r * 2, cX + cellWidth / 2 + r / 2, cY + cellHeight - r);
            canvas.drawOval(oval, config.dotPaint);
        }
    }

    /**
     * Returns the stored index only for the selected date's month; other months, or no selection,
     * give -1.
     */
    private int getSelectedIndexFor(DateInfo date) {
        int selectedIndex = -1;
        if (this.selectedDate == null) {
            return -1;
        }
        if (this.selectedDate.year == date.year && this.selectedDate.month == date.month) {
            selectedIndex = this.selectedIndex;
        }
        return selectedIndex;
    }

    /**
     * Get the column-index from the item-index
     */
    private int getColumn(int index) {
        // 1-based: index 0 gives column 1 and index 13 gives column 7.
        int col = index % 7 + 1;
        return col;
    }

    /**
     * In settled week mode every cell maps to row 1, which is how drawWeek puts any row of the
     * array at the top; otherwise index 15 gives row 3.
     */
    private int getRow(int index) {
        if (weekModal && dragDeltaY == 0 && targetModalOffset == modalOffset) {
            return 1;
        } else {
            return index / 7 + 1;
        }
    }

    /**
     * month is 0-based and indexes monthNames directly, so 0 gives "1月".
     */
    public String getMonthString(DateInfo date) {
        return date.year + "年" + config.monthNames[date.month];
    }

    /**
     * Hit test the x,y coordinates and return the DateInfo of the cell selected
     */
    DateInfo hitTestDate(float x, float y) {
        // Taps on the title or week header return null. In week mode only the first cell row
        // responds, and y is shifted down by weekStartIndex / 7 rows so the tap lands on the row
        // of dayValues that drawWeek showed; weekStartIndex 14 adds two cell heights. The column
        // is floor(x / cellWidth) + 1.
        if (y > (config.titleHeight + config.weekHeaderHeight)) {

            if (weekModal) {
                if (y > config.titleHeight + config.weekHeaderHeight + config.cellHeight) {
                    return null;
                }
                if (weekStartIndex != -1) {
                    y += (weekStartIndex / 7f) * config.cellHeight;
                }
            }
            int col = (int) (Math.floor((x / config.cellWidth)) + 1);
            int row = (int) (Math.floor((y - (config.titleHeight + config.weekHeaderHeight)) / config.cellHeight) + 1);

            int index = (col - 1) + (row - 1) * 7;
            // Taps below the sixth row give indexes of 42 or more and return null.
            if (index >= dayValues.length) {
                return null;
            }
            // Month mode ignores adjacent-month cells; week mode accepts them and resolves them by
            // index, with indexes before 15 going to the previous month.
            if (!weekModal && dayValues[index] < 0) {
                return null;
            }
            Log.d(TAG, "selectIndexInArray:" + index);
            DateInfo date = new DateInfo();
            date.year = currentDate.year;
            date.month = currentDate.month;
            date.day = currentDate.day;
            if (dayValues[index] < 0) {
                if (index < 15) {
                    date = date.getPreMonthDate();
                } else {
                    date = date.getNextMonthDate();
                }
            }
            date.day = Math.abs(dayValues[index]);
            if (eventCallback != null) {
                eventCallback.getDayStatu(today.year, today.month, today.day);
            }
            // Only selectedIndex is updated here, and selectedDate is left as it was; the caller
            // receives the new DateInfo.
            selectedIndex = index;
            invalidate();
            return date;
        }
        invalidate();
        return null;
    }

    /**
     * requestDisallowInterceptTouchEvent keeps ancestors from taking the gesture, and returning
     * onTouchEvent's result lets this view intercept touches from its children once its detector
     * consumes an event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        requestDisallowInterceptTouchEvent(true);
        return onTouchEvent(ev);
    }

    /**
     * ACTION_UP starts settling before the gesture detector sees the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {  //抬起时回弹，其余交给手势识别
        if (event.getAction() == MotionEvent.ACTION_UP) {
            settleToSnap();
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Months passed through this interface are 0-based as in Calendar.MONTH. getDayStatu is called
     * for each fully drawn cell whenever it is painted; status 1 draws an event dot and 0 grays
     * the text. setCurrentDate fires onSwitchMonth, the two switch methods fire onSwitchModal, and
     * seleteDate fires onSelectDate.
     */
    public interface ICalendarEvent {
        /**
         * 获取指定日期的当日状态
         *
         * @param year
         * @param month
         * @param date
         * @return 状态常量值
         */
        int getDayStatu(int year, int month, int date);

        /**
         * 切换月份
         *
         * @param year
         * @param month
         */
        void onSwitchMonth(int year, int month);

        /**
         * 切换模式
         *
         * @param isWeek
         */
        void onSwitchModal(boolean isWeek);

        /**
         * 选择日期
         *
         * @param date
         */
        void onSelectDate(DateInfo date);
    }

    public void setCalendarEventCallback(ICalendarEvent eventCb) {
        eventCallback = eventCb;
    }

    /**
     * Selects date and shows its month. The cell is found by matching date.getDate() against
     * positive values in dayValues; if nothing matches, selectedIndex keeps its old value.
     * maxScroll becomes the selected row times cellHeight, so cell 20 gives row 2 and two cell
     * heights. In week mode offsetY and targetY are both set there, so the grid jumps at once
     * before re-measuring and settling; onSelectDate fires last.
     */
    public void seleteDate(Date date) {
        selectedDate = new DateInfo();
        selectedDate.fromDate(date);
        setCurrentDate(selectedDate);
        int day = date.getDate();
        for (int idx = 0; idx < dayValues.length; idx++) {
            if (day == dayValues[idx]) {
                selectedIndex = idx;
                break;
            }
        }

        maxScroll = (int) ((selectedIndex / 7) * config.cellHeight);
        if (weekModal) {
            offsetY = -maxScroll;
            targetY = offsetY;
            requestLayout();
            settleToSnap();
        }

        if (eventCallback != null) {
            eventCallback.onSelectDate(selectedDate);
        }

    }

    /**
     * Returns a Date at 00:00:01 of the selected day, built through the shared calendar.
     */
    public Date getSelectDate() {
        return selectedDate.getSlowDate();
    }

    /**
     * today's getSlowDate is 00:00:01 of its date, so the gap to the current time exceeds a minute
     * except just after midnight and the view is usually invalidated; today is then refreshed.
     */
    public void refreshCurrentTime() {
        if (today == null) {
            return;
        }
        long todaytime = today.getSlowDate().getTime();
        if (Math.abs(todaytime - KernelUtil.currentTimeMillis()) > 60 * 1000) {
            invalidate();
        }
        today.fromDate(new Date(KernelUtil.currentTimeMillis()));
    }

    /**
     * 返回中间的值
     *
     * @return 若 factor >=1了， 就返回 target
     */
    final int lerp(int source, int target, float factor) {
        // Moves from source toward target by factor, truncates, and clamps at target: source 0,
        // target 100 and factor 0.25 give 25, and a factor of 1 or more returns target directly.
        if (factor >= 1) {
            return target;
        }
        int result;
        if (source > target) {
            result = (int) (source - (source - target) * factor);
            if (result < target) {
                result = target;
            }
        } else if (source < target) {
            result = (int) (source + (target - source) * factor);
            if (result > target) {
                result = target;
            }
        } else {
            result = target;
        }
        return result;
    }

    /**
     * 日历绘制参数
     */
    class DrawConfig {
        /**
         * The colour fields read resources through the enclosing view, so a DrawConfig can only be
         * created inside a CalendarView that already has its context.
         */
        public int viewWidth;
        public float titleHeight;
        public float weekHeaderHeight;
        public float cellWidth;
        public int backgroundColor = Color.WHITE;       // 控件的背景色
        public Paint titlePaint;                        // 绘制标题paint
        public Paint headerPaint;                       // 绘制WeekHeader paint
        public Paint dayPaint;                          // 绘制天 paint
        public Paint fillPaint;                         // 绘制背景色 paint
        public Paint selectedStrokePaint;               // 当日paint , 描边色
        public Paint selectedFillPaint;                 // 选中日背景色 paint
        /**
         * mainTextColor and grayTextColor are compared by value in drawDayText to choose between
         * the two bitmap caches.
         */
        private int mainTextColor = getResources().getColor(R.color.task_main_text_color);                   // week header | 日期字体 颜色
        public int blackColor = Color.BLACK;
        private int secondaryTextColor = Color.parseColor("#666666");   // 次要字体颜色
        public int viewHeight;                         // 总体高度
        public float cellHeight;                        // 单元格的高度
        public float dotInset;                          // 单元格内边距
        public int eventColor = Color.parseColor("#FFC94D");       //橘色
        public int eventGradientColor = Color.parseColor("#FFDB66");
        public int grayTextColor = getResources().getColor(R.color.gray_main_text_color);       //非日期的选项颜色， 灰色
        public float density;
        public int padding;
        public Paint dotPaint;
        public String[] weekDayNames = new String[]{      //周头部名称
                "日", "一", "二", "三", "四", "五", "六",
        };
        public String[] monthNames = new String[]{        //月份名称
                "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"
        };

        /**
         * padding is added to the height computed in onMeasure.
         */
        private DrawConfig() {
            padding = Utils.dp2px(10);
        }

        /**
         * 初始化绘制参数
         */
        public void initDrawConfig() {                    // 首次测量时执行
            // Runs once, from the first onMeasure, after viewWidth and viewHeight are set.
            // viewHeight is split into sevenths: the week header takes 0.91 of one seventh, the
            // title a fixed 22 dp, and six cell rows share what is left; each column is a seventh
            // of the width.
            float lineHeight = viewHeight / 7f;
            titleHeight = Utils.dp2px(22);
            weekHeaderHeight = (float) ((lineHeight + lineHeight * 0.3f) * 0.7);
            cellHeight = (viewHeight - titleHeight - weekHeaderHeight) / 6f;
            cellWidth = viewWidth / 7f;

            // dotInset is half the stored density, never below 1 px.
            dotInset = (float) (density * 0.5);
            dotInset = dotInset < 1 ? 1 : dotInset;
            //初始化标题数据
            titlePaint = new Paint();
            titlePaint.setColor(grayTextColor);
            titlePaint.setAntiAlias(true);
            float textHeight = cellHeight * 0.45f;
            titlePaint.setTextSize(textHeight);
            titlePaint.setTextAlign(Paint.Align.LEFT);
            Typeface defaultFont = Typeface.DEFAULT;
            titlePaint.setTypeface(defaultFont);

            //初始化星期表头数据
            headerPaint = new Paint();
            headerPaint.setColor(mainTextColor);
            headerPaint.setAntiAlias(true);
            textHeight = weekHeaderHeight * (0.3f);
            headerPaint.setTextSize(textHeight);
            headerPaint.setTypeface(defaultFont);

            //初始化天数数据
            dayPaint = new Paint();
            dayPaint.setColor(mainTextColor);
            dayPaint.setAntiAlias(true);
            textHeight = cellHeight * 0.5f;
            dayPaint.setTextSize(textHeight);
            defaultFont = Typeface.DEFAULT;
            dayPaint.setTypeface(defaultFont);

            // 绘制背景色 paint
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            fillPaint.setColor(secondaryTextColor);

            // 当日paint
            selectedStrokePaint = new Paint();
            selectedStrokePaint.setAntiAlias(true);
            selectedStrokePaint.setStrokeWidth(Utils.dp2px(1));
            selectedStrokePaint.setStyle(Paint.Style.STROKE);
            selectedStrokePaint.setColor(eventColor);

            // 选中日背景色 paint
            selectedFillPaint = new Paint();
            selectedFillPaint.setAntiAlias(true);
            selectedFillPaint.setStyle(Paint.Style.FILL);
            // The gradient runs along x from 0 to cellWidth in canvas coordinates, with CLAMP
            // extending the end colours beyond that span.
            LinearGradient shader = new LinearGradient(0, 0, cellWidth, 0, eventGradientColor, eventColor, Shader.TileMode.CLAMP);
            selectedFillPaint.setShader(shader);

            // 绘制那个小点的paint
            dotPaint = new Paint();
            dotPaint.setAntiAlias(true);
            dotPaint.setStyle(Paint.Style.FILL);
        }
    }


    /**
     * month is 0-based as from Calendar.MONTH, and year 0 counts as unset in initView. The fields
     * are public and mutable, and setCurrentDate keeps references, so changing an instance can
     * change what the view shows.
     */
    class DateInfo {
        public int year;
        public int month;
        public int day;

        /**
         * Reads the three fields through the shared calendar, overwriting whatever it held.
         */
        public void fromDate(Date date) {
            calendar.setTime(date);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        /**
         * day is copied unchanged, so it may exceed the target month's length, for example the
         * 31st stepping back into a 30-day month.
         */
        public DateInfo getPreMonthDate() {
            DateInfo info = new DateInfo();
            if (month == 0) {
                info.month = 11;
                info.year = year - 1;
                info.day = day;
            } else {
                info.month = month - 1;
                info.year = year;
                info.day = day;
            }
            return info;
        }

        public DateInfo getNextMonthDate() {
            DateInfo info = new DateInfo();
            if (month == 11) {
                info.month = 0;
                info.year = year + 1;
                info.day = day;
            } else {
                info.month = month + 1;
                info.year = year;
                info.day = day;
            }
            return info;
        }

        /**
         * Builds a Date at 00:00:01 on year, month and day through the shared calendar; as the
         * Calendar is lenient, a day past the month's end rolls into the following month.
         */
        public Date getSlowDate() {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DATE, day);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 1);
            return calendar.getTime();
        }

        /**
         * For days 1 to 7 the shared calendar steps back across the month boundary; later days
         * just subtract 7, which leaves at least 1.
         */
        public DateInfo getPreWeekDate() {
            DateInfo info = new DateInfo();
            if (day <= 7) {
                calendar.setTime(getSlowDate());
                calendar.add(Calendar.DAY_OF_MONTH, -7);
                info.fromDate(calendar.getTime());
            } else {
                info.month = month;
                info.year = year;
                info.day = day - 7;
            }

            return info;
        }

        public DateInfo getNextWeekDate() {
            DateInfo info = new DateInfo();
            // The calendar path starts at day 21; up to day 20, adding 7 gives at most 27, which
            // exists in every month.
            if (day >= 21) {
                calendar.setTime(getSlowDate());
                calendar.add(Calendar.DAY_OF_MONTH, 7);
                info.fromDate(calendar.getTime());
            } else {
                info.month = month;
                info.year = year;
                info.day = day + 7;
            }
            return info;
        }
    }
}
