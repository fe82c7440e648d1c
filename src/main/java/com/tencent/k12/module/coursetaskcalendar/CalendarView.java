/*
 * Draws a six-row, seven-column month calendar that can collapse to a single week row, and turns
 * drags and flings into week paging, month paging or mode switches. setCurrentDate fills three
 * 42-cell arrays for the previous, current and next month. In each array, positive values are days
 * of that month and negative values are days spilling in from its neighbours. onDraw reads these
 * arrays through drawMonth (one row) or drawMonthGrid (all rows), shifted by horizontalOffset and
 * verticalOffset. settleScroll posts a runnable that works toward targetOffset and
 * targetModalOffset. One shared Calendar instance is reset by each helper, so no caller can rely
 * on its fields across helper calls.
 */
package com.tencent.k12.module.coursetaskcalendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.KernelUtil;

import java.util.Calendar;
import java.util.Date;

public class CalendarView extends ViewGroup {
	/**
	 * Six rows fit any month: at most six leading neighbour days plus 31 days fill 37 of the 42
	 * cells.
	 */
	public static final int WEEK_ROWS = 6; // 每月总周数
	public static final int CELL_COUNT = 7 * WEEK_ROWS;
    private static final String TAG = "anCalendar";


	// 选中日期的索引
	private int selectedIndex = -1;

	/**
	 * When true, fillCells puts Monday in the first column instead of Sunday.
	 */
	private boolean weekStartsOnMonday = false;

	// 当前日历显示的日期。

    Date selectedDate;
	Date currentDate;
	private Date todayDate;
	Date prevMonthDate;
	Date nextMonthDate;

	// 手势操作类
	GestureDetector gestureDetector;
	/**
	 * Written by every fillCells call, so it holds the column of the 1st for whichever month was
	 * filled last.
	 */
	private int firstDayOffset;
	/**
	 * Index of the first trailing neighbour-month cell, also overwritten by each fillCells call.
	 */
	private int monthEndIndex;

	private ICalendarEvent eventCallback;

	Calendar calendar = Calendar.getInstance();

    // 日历相关配置消息集合
    CalendarConfig config = new CalendarConfig(this);

	/**
	 * Each array holds 42 entries: positive day numbers for the array's own month and negated day
	 * numbers for leading and trailing neighbour days.
	 */
	private int[] currentCells = new int[CELL_COUNT];
	private int[] prevCells = new int[CELL_COUNT];
	private int[] nextCells = new int[CELL_COUNT];

	// 滚动过程使用的偏移量
	int horizontalOffset = 0;
	/**
	 * Kept between -rowOffset (selected row at the top) and 0 (full month) while drawing.
	 */
	int verticalOffset = 0;
	/**
	 * 日历上划行数的高度，用于Y轴平移
	 */
	int rowOffset = 0;
	// 手势滚动结束后需要完成的水平位移
	int pendingSlide = 0;
	int targetOffset = 0;

	// 周模式、月模式标志
	boolean weekMode = true;

	// 滚动回弹状态
	int settleState = 1;
	private int currentRowStart = -1;
	/**
	 * 0 when the month is fully open and -5 cell heights when collapsed to one row; onMeasure
	 * subtracts it from the height.
	 */
	int modalOffset = 0;
	int targetModalOffset = 0;
	/**
	 * In-progress vertical drag distance, added on top of modalOffset and verticalOffset until the
	 * scroll settles.
	 */
	int scrollDelta = 0;

	private boolean needsInit = true;
	private boolean inited = false;

	// 快速滚动切换状态：1-切换到周模式；2-切换到月模式
	int flingState = 0;
	float velocity = 0;
	/**
	 * Makes onMeasure call initDrawConfig only once.
	 */
	private boolean configReady = false;

	public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the week-mode targets, which are the selected row at the top and the modal offset at
     * minus five rows, then re-centres on the selected date and notifies the callback.
     * settleScroll posts its runnable only if a drag or fling is still pending.
     */
    public void switchToWeekModal() {
		targetOffset = -rowOffset;
		targetModalOffset = (int) (-5 * config.cellHeight);
		weekMode = true;
		if (selectedDate != null) {
			setCurrentDate(selectedDate);
		}
		if (this.eventCallback != null) {
			eventCallback.onSwitchModal(true);
		}
		requestLayout();
		settleScroll();
	}
    /**
     * Mirror of switchToWeekModal with both targets at 0, the fully opened month.
     */
    public void switchToMoomModal() {
		targetOffset = 0;
		targetModalOffset = 0;
		weekMode = false;
		if (selectedDate != null) {
			setCurrentDate(selectedDate);
		}
		if (this.eventCallback != null) {
			eventCallback.onSwitchModal(false);
		}
		requestLayout();
		settleScroll();
	}

	/**
	 * Runs from the first onLayout, after onMeasure's initDrawConfig has set config.cellHeight,
	 * from which modalOffset is derived. Today comes from KernelUtil's clock and is the default
	 * for both the selected and the displayed date.
	 */
	private void init() {
		inited = true;
		todayDate = new Date(KernelUtil.currentTimeMillis());
		if (selectedDate == null)
			selectedDate = todayDate;
		if (currentDate == null)
			currentDate = todayDate;
		modalOffset = (int) (-5 * config.cellHeight);
		targetModalOffset = modalOffset;

        config.density = getResources().getDisplayMetrics().density;
		setBackgroundColor(config.backgroundColor);

		gestureDetector = new GestureDetector(this.getContext(),
				new CalendarGestureListener(this));
	}

	/**
	 * Only a fling longer than two cell heights toward the other mode acts. With cellHeight 100, a
	 * delta of 250 in week mode targets month mode (flingState 2), and -250 in month mode targets
	 * week mode (flingState 1).
	 */
	private void handleFling(int deltha) {
		if (deltha > 2 * config.cellHeight) {
			if (weekMode == true) {
				targetOffset = 0;
				targetModalOffset = 0;
				flingState = 2;
			}
		} else if (deltha < -2 * config.cellHeight) {
			if (weekMode == false) {
				targetOffset = -rowOffset;
				targetModalOffset = (int) (-5 * config.cellHeight);
				flingState = 1;
			}
		}
	}


	public void setCurrentDate(Date currentDate) {

		// The old year and month are read before currentDate is replaced, so onSwitchMonth fires
		// only on a real change. Before any date is set, it fires for the first one.
		int curY = -1;
		int curM = -1;
		if (this.currentDate != null) {
			calendar.setTime(this.currentDate);
			curY = calendar.get(Calendar.YEAR);
			curM = calendar.get(Calendar.MONTH);
		}
		this.currentDate = currentDate;
		calendar.setTime(this.currentDate);
		int newY = calendar.get(Calendar.YEAR);
		int newM = calendar.get(Calendar.MONTH);
		if ((newM != curM || newY != curY) && eventCallback != null) {
			eventCallback.onSwitchMonth(newY, newM);
		}
		calendar.setTime(this.currentDate);
		// January wraps to December of the previous year; other months step back one, and Calendar
		// clamps the day, so 31 March becomes 28 or 29 February.
		if (calendar.get(Calendar.MONTH) == 0) {
			calendar.set(Calendar.MONTH, 11);
			calendar.add(Calendar.YEAR, -1);
		} else {
			calendar.add(Calendar.MONTH, -1);
		}
		prevMonthDate = calendar.getTime();
		fillCells(prevMonthDate, prevCells);
		calendar.setTime(this.currentDate);
		if (calendar.get(Calendar.MONTH) == 11) {
			calendar.set(Calendar.MONTH, 0);
			calendar.add(Calendar.YEAR, 1);
		} else {
			calendar.add(Calendar.MONTH, 1);
		}
		nextMonthDate = calendar.getTime();
		fillCells(nextMonthDate, nextCells);
		// The current month is filled last so that firstDayOffset and monthEndIndex describe it,
		// which todayIndex, isPrevMonthCell and isNextMonthCell depend on.
		fillCells(this.currentDate, currentCells);

		currentRowStart = rowStartOf(this.currentDate, currentCells);

		LogUtils.i(TAG, "setcurrentdate:" + currentDate);
		invalidate();
	}

    /**
     * A horizontal drag past 20dp commits a full page in its direction (pendingSlide = plus or
     * minus screenWidth), while a shorter drag leaves pendingSlide unchanged. The runnable is
     * posted only while a horizontal, vertical or fling movement is pending.
     */
    private void settleScroll() {
		settleState = 1;
		if (horizontalOffset != 0 || scrollDelta != 0 || flingState != 0) {
			if (horizontalOffset > Utils.dp2px(20.0F))
				pendingSlide = this.config.screenWidth;
			else if (horizontalOffset < -Utils.dp2px(20.0F))
				pendingSlide = -this.config.screenWidth;
			ThreadMgr.getInstance()
					.getUIThreadHandler()
					.postDelayed(new ScrollSettleRunnable(this),
							1L);
		}
	}

	/**
	 * Steps cur toward target by spd without overshooting: with cur 10, target 3 and spd 5, it
	 * returns 5, then 3.
	 */
	final int approach(int cur, int target, int spd) {
		if (cur > target) {
			cur -= spd;
			if (cur < target)
				return target;
		} else if (cur < target) {
			cur += spd;
			if (cur > target)
				return target;
		}
		else
			return cur;
		return cur;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        config.screenWidth = getResources().getDisplayMetrics().widthPixels;
        config.maxHeight = getResources().getDisplayMetrics().heightPixels * 2 / 5;
		if (this.configReady == false) {
            this.configReady = true;
            config.initDrawConfig();
            modalOffset = (int) (-5 * config.cellHeight);
		}
		int width = MeasureSpec.makeMeasureSpec(config.screenWidth,MeasureSpec.EXACTLY);



		// Height shrinks with modalOffset and scrollDelta, then is clamped between title + week
		// header + one row and maxHeight. For example, maxHeight 800, headerExtra 0, cellHeight
		// 100 and modalOffset -500 give 300 before clamping.
		int finalHeight = config.maxHeight + config.headerExtra + modalOffset
                + scrollDelta;
		Log.v(TAG,"onMesure hExtra:"+modalOffset+" scroll:"+scrollDelta);
		finalHeight = (int) Math.max(finalHeight, config.titleHeight
                + config.weekHeaderHeight+config.cellHeight);
		finalHeight = Math.min(finalHeight, config.maxHeight);
		int hei = MeasureSpec.makeMeasureSpec(finalHeight,
				MeasureSpec.EXACTLY);
		setMeasuredDimension(width, hei);
		super.onMeasure(width, hei);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (inited == false)
			init();
		int maxWei = (int) config.cellHeight;
		// Bounds reach one cell height past the view on every side, so drawDay still draws cells
		// partly scrolled in and skips those further out.
		bounds.set(-maxWei, -maxWei, r - l + maxWei, b - t + maxWei);
	}

	private Rect bounds = new Rect();

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.save(Canvas.CLIP_SAVE_FLAG);
		// Both offsets are restored at the end, so the shifts below affect only this frame.
		int preVerticalOffset = verticalOffset;
		int preHOffset = horizontalOffset;
		verticalOffset += scrollDelta;
		if (verticalOffset < -rowOffset) {
			verticalOffset = -rowOffset;
		} else if (verticalOffset > 0) {
			verticalOffset = 0;
		}
		// 竖直滚动结束，水平有滚动或者快速滚动引起偏移
		if (weekMode == true
				&& scrollDelta == 0
				&& targetOffset == preVerticalOffset
				&& targetModalOffset == this.modalOffset) {
			// In settled week mode row() returns 1 for every index, so the chosen week is drawn in
			// the top row with no vertical shift.
			verticalOffset = 0;

			drawMonth(canvas, currentDate, currentCells, 0, true);

			boolean changeDate = false;
			// A rightward drag also draws the previous week one screen width to the left: with
			// horizontalOffset 120 and a width of 1080, the current week draws at 120 and the
			// previous week at -960.
			if (horizontalOffset > 0) {
				horizontalOffset -= this.config.screenWidth;
				calendar.setTime(new Date(currentDate.getTime() - 7
						* 24 * 3600 * 1000L));
				changeDate = true;
			} else if (horizontalOffset < 0) {
				horizontalOffset += this.config.screenWidth;
				calendar.setTime(new Date(currentDate.getTime() + 7
						* 24 * 3600 * 1000L));
				changeDate = true;
			}

			if (changeDate) {
				// A neighbouring week whose date lies in an earlier month is found in the previous
				// month's cells, one in a later month in the next month's cells.
				Date adjDate = calendar.getTime();
				int adjMonth = calendar.get(Calendar.MONTH);
				calendar.setTime(currentDate);
				boolean otherMonth = adjMonth != calendar.get(Calendar.MONTH);
				if (otherMonth && adjDate.before(currentDate))
					drawMonth(canvas, adjDate, prevCells, 0, false);
				else if (otherMonth)
					drawMonth(canvas, adjDate, nextCells, 0, false);
				else
					drawMonth(canvas, adjDate, currentCells, 0,
							false);

			}
		} else {
			// 正在滚动上划区域内容的显示
			drawMonthGrid(canvas, currentDate, currentCells, true);
			// During vertical scrolling or in month mode, whole neighbour months slide in the same
			// way.
			if (horizontalOffset > 0) {
				horizontalOffset -= this.config.screenWidth;
				drawMonthGrid(canvas, prevMonthDate, prevCells, false);
			} else if (horizontalOffset < 0) {
				horizontalOffset += this.config.screenWidth;
				drawMonthGrid(canvas, nextMonthDate, nextCells, false);
			}
		}

		canvas.restore();
		verticalOffset = preVerticalOffset;
		horizontalOffset = preHOffset;

	}

	/**
	 * Draws only the row containing date's day; callers pass rowOffset 0. Nothing is drawn when
	 * the day is not found in cells.
	 */
	private void drawMonth(Canvas canvas, Date date, int[] cells,
			int rowOffset, boolean renderTitle) {
		if (renderTitle) {
			drawMonthTitle(canvas, date);
			drawWeekHeader(canvas);
		}

		int curDateIndex = todayIndex(date);
		int currentRowStart = rowStartOf(date, cells);
		if (currentRowStart == -1)
			return;
		currentRowStart += rowOffset;
		calendar.setTime(date);
		int y = calendar.get(Calendar.YEAR);
		int m = calendar.get(Calendar.MONTH);
		int selIndex = selectedIndexFor(date);
		for (int index = currentRowStart; index < currentRowStart + 7; index++) {
			drawDay(canvas, index, cells, curDateIndex, selIndex, y, m);
		}
	}

	/**
	 * Only positive entries can equal a day number, so neighbour-month cells never match. With the
	 * 1st at index 3, day 15 sits at index 17 and the row start is 14.
	 */
	private int rowStartOf(Date date, int[] cells) {
		int currentRowStart = -1;
		calendar.setTime(date);
		int curDay = calendar.get(Calendar.DAY_OF_MONTH);
		for (int i = 0; i < CELL_COUNT; i++) {
			if (curDay == cells[i]) {
				currentRowStart = (i / 7) * 7;
				break;
			}
		}
		return currentRowStart;
	}

	private void drawMonthGrid(Canvas canvas, Date date, int[] cells,
			boolean renderTitle) {
		if (renderTitle) {
			drawMonthTitle(canvas, date);
			drawWeekHeader(canvas);
		}

		if (verticalOffset != 0) {

			// Once rows are scrolled, clipping below the week header stops them from painting over
			// the title and header.
			canvas.clipRect(0.0F, config.titleHeight + config.weekHeaderHeight,
					config.screenWidth, this.getHeight());
		}

		int curDateIndex = todayIndex(date);

		calendar.setTime(date);
		int y = calendar.get(Calendar.YEAR);
		int m = calendar.get(Calendar.MONTH);
		int selIndex = selectedIndexFor(date);
		for (int i = 0; i < CELL_COUNT; i++) {
			drawDay(canvas, i, cells, curDateIndex, selIndex, y, m);
		}

	}

	/**
	 * Returns -1 unless date has today's year and month; otherwise the index is today's day +
	 * firstDayOffset - 1, so day 15 with offset 3 gives 17.
	 */
	private int todayIndex(Date date) {
		int curDateIndex = -1;
		calendar.setTime(date);
		String strTime = "";
		strTime += calendar.get(Calendar.YEAR);
		strTime += calendar.get(Calendar.MONTH);
		calendar.setTime(todayDate);
		if (strTime.equals(calendar.get(Calendar.YEAR) + ""
				+ calendar.get(Calendar.MONTH))) {
			curDateIndex = calendar.get(Calendar.DAY_OF_MONTH)
					+ firstDayOffset - 1;
		}
		return curDateIndex;
	}

	private void drawMonthTitle(Canvas canvas, Date date) {
		String monthStr = getMonthString(date);
		float strWidth = config.titlePaint.measureText(monthStr);

		// Centred horizontally, with the baseline at titleHeight.
		canvas.drawText(monthStr, 0 + (config.screenWidth - strWidth) / 2,
				config.titleHeight, config.titlePaint);
	}

	private void drawWeekHeader(Canvas canvas) {
		float top = config.titleHeight;
		for (int j = 0; j < this.config.weekNames.length; j++) {
			float offset = 0 + j * config.cellWidth;
			float strWidth = config.weekPaint
					.measureText(config.weekNames[j]);
			float start = offset + (config.cellWidth - strWidth) / 2;
			canvas.drawText(config.weekNames[j], start, top + config.weekHeaderHeight * 3.0F / 4.0F,
                    config.weekPaint);
		}
	}

	/**
	 * Example with a Sunday start: a 31-day month whose 1st is a Wednesday gets firstDay 3. Cells
	 * 0 to 2 hold the previous month's last days negated, cells 3 to 33 hold 1 to 31,
	 * monthEndIndex is 34, and cells 34 to 41 hold -1 to -8.
	 */
	private void fillCells(Date date, int[] target) {
		final int count = CELL_COUNT;
		for (int i = 0; i < count; i++)
			target[i] = 0;
		calendar.setTime(date);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// 一般周日为一周开始，中国通常周一为一周开始
		int firstDay = calendar.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives a Sunday-first column.
		// Subtracting 2 gives a Monday-first column, where Sunday's -1 wraps to 6.
		if (weekStartsOnMonday) {
			firstDay -= 2;
		} else {
			firstDay--;
		}

		if (firstDay < 0)
			firstDay += 7;
		// 开始写第一天
		firstDayOffset = firstDay;
		target[firstDay] = 1;
		// 看第一天是不是从前个月开始
		int day = firstDay;
		if (firstDay > 0) {
			// Day 0 rolls the Calendar to the last day of the previous month; those days fill the
			// leading cells backward, so a 30-day month gives -28, -29, -30.
			calendar.set(Calendar.DAY_OF_MONTH, 0);
			firstDay = calendar.get(Calendar.DAY_OF_MONTH);
			while (day > 0) {
				day--;
				target[day] = firstDay;
				target[day] = -target[day];
				firstDay--;
			}
		}
		// 写入本月的
		day = 1;
		calendar.setTime(date);
		calendar.add(Calendar.MONTH, 1);
		// Day 0 of the next month gives this month's length.
		calendar.set(Calendar.DAY_OF_MONTH, 0);
		int monthDays = calendar.get(Calendar.DAY_OF_MONTH);
		// Writes days 2 up to monthDays, because day 1 is already placed.
		while (day < monthDays) {
			target[day + firstDayOffset] = day + 1;
			day++;
		}
		monthEndIndex = firstDayOffset + monthDays;
		day = firstDayOffset + monthDays;
		while (day < count) {
			target[day] = day - (firstDayOffset + monthDays) + 1;
			target[day] = -target[day];
			day++;
		}
	}

	private void drawDay(Canvas canvas, int position, int[] array,
			int todayIndex, int selectedIndex, int year, int month) {
		// Cell centres are checked against bounds so off-screen cells cost no drawing.
		if (position < 0)
			return;
		final int col = column(position);
		final int row = row(position);
		final float cellCenterX = horizontalOffset + (col-1) * config.cellWidth
				+ config.cellPadding + config.cellWidth / 2;
		final float cellCenterY = verticalOffset + config.weekHeaderHeight
				+ (row-1) * config.cellHeight + config.titleHeight
				+ config.cellPadding + config.cellHeight / 2;
		if (bounds.contains((int) cellCenterX, (int) cellCenterY) == false)
			return;
		// 月模式或快速切换到月模式时，非本月日期按上划进度以灰色透明度绘制
		if ((weekMode == false || flingState == 2) && array[position] < 0) {
			// Nothing is drawn for them when the month is fully open and still. Otherwise alpha
			// grows with the collapse: with cellHeight 100 and modalOffset -250, alpha is 127.
			if (modalOffset != 0 || scrollDelta != 0) {
				int alpha = Math.min(
						(int) (Math.abs(modalOffset + scrollDelta) * 255 / (5 * config.cellHeight)),
						255);
				int argb = Color.argb(alpha, 0xbb, 0xbb, 0xbb);
				drawDayText(canvas, position, String.valueOf(Math.abs(array[position])),
						argb);
			}
		} else {
			DayStatu dayStatus = DayStatu.DS_NO_STATU;
			if (this.eventCallback != null) {
				// 非本月的日期属于上个月或下个月
				if (array[position] < 0) {
					// Leading neighbour cells occupy indexes 0 to 6 and trailing ones start at 28
					// or later, so index 10 separates previous-month days from next-month days;
					// the month then wraps across the year boundary.
					if (position < 10)
						month--;
					else
						month++;

					if (month < 0) {
						year--;
						month = 12 - 1;
					} else if (month > 11) {
						year++;
						month = 0;
					}
				}
				dayStatus = eventCallback.getDayStatu(year, month,
						Math.abs(array[position]));
			}
			drawDayMarker(canvas, position, todayIndex, selectedIndex,
					dayStatus);
			// Selection takes the selected text colour; today and other days both use the status
			// colour.
			if (position == selectedIndex) {
				drawDayText(canvas, position, String.valueOf(Math.abs(array[position])),
						config.selectedTextColor);
			} else if (position == todayIndex) {
				drawDayText(canvas, position, String.valueOf(Math.abs(array[position])),
						colorForStatus(dayStatus));
			} else {
				drawDayText(canvas, position, String.valueOf(Math.abs(array[position])),
						colorForStatus(dayStatus));
			}
		}
	}

	/**
	 * Both task states share statusTextColor; 0 is reached only by a value outside the three
	 * listed cases.
	 */
	private int colorForStatus(DayStatu dayStatus) {
		int color = 0;
		switch (dayStatus) {
		case DS_NO_STATU:
            return config.normalTextColor;
		case DS_HAVE_UNFINISH_TASK:
		case DS_HAVE_FINISH_TASK:
			return config.statusTextColor;
		}
		return color;
	}

	/**
	 * Single digits are padded ("5" becomes "05") and centred in the column, with the baseline
	 * 3/4.4 of a cell height below the row top.
	 */
	private void drawDayText(Canvas canvas, int position, String text,
			int color) {
		int row = row(position);
		int col = column(position);
        config.dayTextPaint.setColor(color);
		if (text.length() == 1)
			text = "0" + text;
        float fromY = verticalOffset + config.titleHeight + config.weekHeaderHeight;
		float y1 = fromY + (row-1) * config.cellHeight
                + config.cellHeight * 3 / 4.4f;
		float x1 = horizontalOffset + (col-1) * config.cellWidth
				+ (config.cellWidth - config.dayTextPaint.measureText(text)) / 2;
		canvas.drawText(text, x1, y1, config.dayTextPaint);
	}

	private void drawDayMarker(Canvas canvas, int position, int todayIndex,
			int selectedIndex, DayStatu dayStatus) {
		int row = row(position);
		int column = column(position);
		float pw = this.config.cellWidth - this.config.cellPadding;
		float ph = this.config.cellHeight - this.config.cellPadding;
		float startX = horizontalOffset + (column-1) * this.config.cellWidth
                + this.config.cellPadding;
		float startY = verticalOffset + config.weekHeaderHeight + (row-1)
				* this.config.cellHeight + this.config.titleHeight
                + this.config.cellPadding;

		Paint paint = null;
		// Selected outranks today; a cell that is neither only gets the unfinished-task dot.
		if (position == selectedIndex) {
			paint = this.config.selectedPaint;
		} else if (position == todayIndex) {
			paint = this.config.todayPaint;
		} else {
			if (dayStatus == DayStatu.DS_HAVE_UNFINISH_TASK) {
				// 绘制圆点
				int radium = Math.max((int) (pw / 15), 2);
				canvas.drawOval(new RectF(startX + pw / 2 - radium / 2, startY
						+ ph - radium * 2, startX + pw / 2 + radium / 2, startY
						+ ph - radium), this.config.taskPaint);
			}
		}
		if (paint != null) {
			// The circle is 4/5 of the smaller padded side and centred. For example, cellWidth
			// 150, cellHeight 100 and padding 10 give pw 140, ph 90, a size of 72 and an x shift
			// of (150-72)/2 = 39.
			float circleRadium = Math.min(pw, ph) * 4 / 5;
			startX += (this.config.cellWidth - circleRadium) / 2;
			startY += (this.config.cellHeight - circleRadium) / 2;
			// 绘制圆形
			canvas.drawRoundRect(new RectF(startX, startY, startX
					+ circleRadium, startY + circleRadium), circleRadium / 2,
					circleRadium / 2, paint);
		}
	}

	/**
	 * Returns the stored selectedIndex only when date shares the selection's week (week mode) or
	 * year and month (month mode), else -1. Both dates are moved back one day before WEEK_OF_YEAR
	 * is read, so week boundaries fall one day after the Calendar's own first day of week.
	 */
	private int selectedIndexFor(Date date) {
		int selIndex = -1;
		if (this.selectedDate != null) {
			if (weekMode == true) {
				calendar.setTime(date);
				calendar.add(Calendar.DAY_OF_YEAR, -1);
				int atWeek = calendar.get(Calendar.WEEK_OF_YEAR);
				calendar.setTime(selectedDate);
				calendar.add(Calendar.DAY_OF_YEAR, -1);
				int selWeek = calendar.get(Calendar.WEEK_OF_YEAR);
				if (atWeek == selWeek)
					selIndex = selectedIndex;
			} else {
				calendar.setTime(date);
				int y = calendar.get(Calendar.YEAR);
				int m = calendar.get(Calendar.MONTH);

				calendar.setTime(selectedDate);
				int sy = calendar.get(Calendar.YEAR);
				int sm = calendar.get(Calendar.MONTH);

				if (sy == y && m == sm)
					selIndex = selectedIndex;
			}
		}
		return selIndex;
	}

	/**
	 * 索引对应的是否为上个月的日期
	 */
	private boolean isPrevMonthCell(int index) {

		return index < firstDayOffset;
	}

	/**
	 * Like isPrevMonthCell, this reads the value left by the last fillCells call.
	 */
	private boolean isNextMonthCell(int index) {
		return index >= monthEndIndex;
	}

	/**
	 * 根据数组索引求日历中对应的列
	 */
	private int column(int i) {
		// Column is 1-based, so index 8 maps to column 2.
		return (i % 7)+1;
	}

	/**
	 * 根据数组索引求日历中对应的行
	 */
	private int row(int i) {
		// Settled week mode draws every index in the first row.
		if (weekMode && scrollDelta == 0 && targetModalOffset == modalOffset)
			return 1;
		return (i / 7)+1;
	}

	/**
	 * 返回某个月对应的字符串
	 */
	public String getMonthString(Date date) {
		calendar.setTime(date);
		int month = calendar.get(Calendar.MONTH);
		int y = calendar.get(Calendar.YEAR);
		calendar.setTime(todayDate);
		// The year is prefixed only for months outside today's year.
		if (calendar.get(Calendar.YEAR) != y) {
			return y + "   " + config.monthNames[month];
		}
		return config.monthNames[month];
	}

	// 判断当前手势动作的相对当前控件的位置，返回手势经过的日期
	private Date dateAt(float x, float y) {
		Date keyDate = null;
        // Touches on the title or week header select nothing and return null.
        if (y <= config.titleHeight + config.weekHeaderHeight) {
			this.invalidate();
			return keyDate;
		}
		if (weekMode && currentRowStart != -1)
			y += (currentRowStart / 7.0F) * config.cellHeight;
		int column = (int) (Math.floor(x / config.cellWidth) + 1);
		int row = (int) (Math.floor((y - (config.titleHeight + config.weekHeaderHeight))
                / Float.valueOf(config.cellHeight)) + 1);
		// Row 3, column 4 gives index 17.
		int downIndex = (row - 1) * 7 + column - 1;
		// Returns null past the 42 cells, or on a neighbour-month cell in month mode. In week mode
		// such cells resolve to the adjacent month below.
		if (downIndex >= currentCells.length
				|| (weekMode == false && currentCells[downIndex] < 0))
			return keyDate;
		Log.d(TAG, "downIndex:" + downIndex);
		calendar.setTime(currentDate);
		if (this.isPrevMonthCell(downIndex)) {
			calendar.add(Calendar.MONTH, -1);
		} else if (this.isNextMonthCell(downIndex)) {
			calendar.add(Calendar.MONTH, 1);
		}
		calendar.set(
				Calendar.DAY_OF_MONTH,
				Math.abs(currentCells[downIndex]));
		keyDate = calendar.getTime();
		if (eventCallback != null
				&& eventCallback.getDayStatu(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH)) == DayStatu.DS_NO_STATU) {
		}
		// Only the highlight index changes here; selectedDate is left as it was.
		selectedIndex = downIndex;
		this.invalidate();
		return keyDate;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Stops ancestors from intercepting and runs every event through this view's own gesture
		// handling, taking over from its children when that returns true.
		this.requestDisallowInterceptTouchEvent(true);
		boolean result = onTouchEvent(ev);
		return result;
	}



	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// A finger lift settles the scroll before the detector sees the event.
		if (action == MotionEvent.ACTION_UP)
			settleScroll();
		return gestureDetector.onTouchEvent(event);
	}

	public void setCalendarEventCallback(ICalendarEvent eventCallback) {
		this.eventCallback = eventCallback;
	}

	/**
	 * setCurrentDate runs first so that currentCells holds date's month before the day number is
	 * searched for. getDate returns the day of the month.
	 */
	public void seleteDate(Date date) {
		setCurrentDate(date);
		selectedDate = date;
		final int sel = selectedDate.getDate();
		for (int i = 0; i < currentCells.length; i++) {
			if (sel == currentCells[i]) {
				selectedIndex = i;
				break;
			}
		}
		// Whole rows above the selection: index 17 with cellHeight 100 gives 17/7 = 2, then 200.
		this.rowOffset = (int) (selectedIndex / 7 * config.cellHeight);
		if (weekMode == true) {
			verticalOffset = -rowOffset;
			targetOffset = verticalOffset;
			requestLayout();
			settleScroll();
		} 

		if (eventCallback != null) {
			eventCallback.onSelectDate(date);
		}
	}

	public Date getSelectDate() {
		return selectedDate;
	}

	/**
	 * Redraws only when the stored today is more than one minute off the clock. Before init
	 * todayDate is null and nothing happens.
	 */
	public void refreshCurrentTime() {
		if (todayDate!=null){
			if (Math.abs(todayDate.getTime()-KernelUtil.currentTimeMillis())>60*1000L){
				invalidate();
			}
			// A new instance is assigned, so dates sharing the old one keep their value.
			todayDate = new Date(KernelUtil.currentTimeMillis());
		}
	}

	public interface ICalendarEvent {
		/**
		 * @param year yyyy-based
		 * @param monthOfYear zero-based
		 * @param dayOfMonth
		 * @return dayStatu
		 */
		DayStatu getDayStatu(int year, int monthOfYear, int dayOfMonth);

		/**
		 * Called from setCurrentDate with a zero-based month whenever the displayed year or month
		 * changes.
		 */
		void onSwitchMonth(int year, int monthOfYear);

		/**
		 * callback to activity when selected date changed
		 */
		void onSelectDate(Date date);

		/**
		 * true when switching to week mode.
		 */
		void onSwitchModal(boolean isWeekModal);
	}

	enum DayStatu {
		DS_NO_STATU, // 无任务状态
		DS_HAVE_UNFINISH_TASK, // 有未完成任务
		DS_HAVE_FINISH_TASK, // 已完成所有任务
	}
}
