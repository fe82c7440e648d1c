/*
 * Draws a list of text rows inside a TextView and scrolls them upward on a background timer until
 * the last row sits on the bottom edge. mCorrentY holds the current top of the first row and mNewY
 * the target. Layout, the add, insert and remove methods and the text read on attach recompute the
 * target through makeNewTop, and snap the offset to it whenever the rows fit. A Timer fires every
 * TIME_GAP ms and, after start(), moves the offset up one pixel per tick and posts a redraw;
 * onDraw turns the offset into baselines. stop() lets the rows drift until a row edge lines up,
 * and cancelTimerTask ends the timer for good.
 */
package com.tencent.k12.commonview.widget.LampView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class CustomTextLampView extends TextView {
    private static final String TAG = "CustomTextLampView";
    private static final int TIME_GAP = 20;// 定时任务间隔，这个数字越大，滚动越一格一格
    private static final int ANIM_SPEED = 1;
    private static final int VIEW_GAP = Utils.dp2px(5);
    /**
     * Static, so init() in each new instance overwrites the row height that every instance uses
     * for layout and drawing.
     */
    private static int TEXT_HEIGHT = Utils.dp2px(18);// 每一条字幕的高度
    private ArrayList<String> mTextItemList = null;// 存储下所有字幕
    private int mWidth = 0; // view的宽度
    private int mHeight = 0; // view的高度
    private Timer mTimer = null; // 定时器
    private LampAnimTimerTask mTimerTask = null;
    private Paint mPaint = null; // 画笔
    /**
     * Top of the first row relative to the view, negative once scrolled up; written on the timer
     * thread and read in onDraw.
     */
    private int mCorrentY = 0; // 当前要画的字符串的Y坐标偏移量
    /**
     * Target where scrolling stops: mHeight minus the content height when the rows overflow,
     * otherwise the top or centred position.
     */
    private int mNewY = 0; // 如果滚动，代表第一条的Y坐标的最大偏移量
    private static final int TYPE_FROMTOP = 0x101;
    private static final int TYPE_FROMMIDDLE = 0x102;
    /**
     * init() replaces this with TYPE_FROMTOP.
     */
    private int mScrollType = TYPE_FROMMIDDLE;

    /**
     * Runs on the Timer thread. With canRun set it moves the rows toward mNewY; with canRun clear,
     * a non-negative pauseY means stop() asked for extra one-pixel steps to land on a row edge,
     * and -1 means idle.
     */
    private class LampAnimTimerTask extends TimerTask {
        private boolean canRun = false;
        private int pauseY = -1;

        @Override
        public void run() {
            if (!canRun) {
                // Idle: nothing moves and nothing is redrawn.
                if (pauseY < 0) {
                    pauseY = -1;
                    return;
                }
                // Draining: each tick moves one pixel, so a pauseY of k yields k + 1 more pixels
                // before it falls below zero.
                pauseY--;
                mCorrentY = mCorrentY - 1;
                postInvalidate();
                return;
            }
            // Reaching the target clears canRun, but this tick still moves by ANIM_SPEED.
            if (mCorrentY <= mNewY) {
                pause();
            }
            mCorrentY = mCorrentY - ANIM_SPEED;
            Log.i("scopetest", "lampView scrolling, " + mCorrentY);
            postInvalidate();
        }

        public void start() {
            canRun = true;
            pauseY = -1;
        }

        public void pause() {
            canRun = false;
        }

        /**
         * Halts normal scrolling and works out how many more pixels the rows must drift so a row
         * edge aligns with the bottom.
         */
        public void stop() {
            canRun = false;
            if (needScroll()) {
                int total = TEXT_HEIGHT * mTextItemList.size() + VIEW_GAP * mTextItemList.size();
                // Content still hidden below the bottom edge: total height minus the span from the
                // first row's top down to the view bottom.
                int deltHeight = total - (mHeight - mCorrentY);
                // Remainder against the row pitch. Example with a 40 px row and 10 px gap, 5 rows
                // (250 px), height 100 and offset -37: 250 - 137 = 113, and 113 % 50 = 13. A
                // negative deltHeight gives a negative remainder, so the task stays idle.
                int deltaY = pauseY = deltHeight % (TEXT_HEIGHT + VIEW_GAP);
                // Already aligned, so go straight to idle.
                if (pauseY == 0) {
                    pauseY = -1;
                }
                Log.i("scopetest", String.format("total:%d, deltHeight:%d, deltaY:%d, pauseY:%d, height:%d, currentY:%d", total, deltHeight, deltaY, pauseY, mHeight, mCorrentY));
            } else {
                pauseY = -1;
            }
            Log.i("scopetest", "pauseY = " + pauseY);
        }
    }

    public CustomTextLampView(Context context) {
        super(context);
        init();
    }

    public CustomTextLampView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * init()
     * <p>构造函数调用，初始化View</p>
     */
    private void init() {
        mTimer = new Timer();
        mTimerTask = new LampAnimTimerTask();
        // Row height is the TextView's text size plus 3 dp.
        TEXT_HEIGHT = (int) getTextSize() + Utils.dp2px(3);
        mPaint = new Paint();
        mPaint.setTextSize(getTextSize());
        mPaint.setAntiAlias(true); // 设置画笔的锯齿效果;
        mPaint.setColor(getCurrentTextColor());
        // Ticks begin at once; the new task has canRun false and pauseY -1, so it idles until
        // start().
        mTimer.schedule(mTimerTask, 0, TIME_GAP);
        mScrollType = TYPE_FROMTOP;
    }

    /**
     * insertItem(String item, int randomIndex)
     * <p>在指定位置插入一条item</p>
     */
    public void insertItem(String item, int randomIndex) {
        if (mTextItemList == null) {
            mTextItemList = new ArrayList<String>();
        }
        // Indexes at or past the end append; a negative index makes ArrayList throw.
        if (randomIndex >= mTextItemList.size()) {
            mTextItemList.add(item);
        } else {
            mTextItemList.add(randomIndex, item);
        }

        // A single row never scrolls, even if taller than the view; with more rows the target
        // comes from makeNewTop only when they overflow.
        if (mTextItemList.size() == 1) {
            if (mScrollType == TYPE_FROMMIDDLE) {
                mNewY = mHeight / 2 + TEXT_HEIGHT / 2;
            } else {
                if (mScrollType == TYPE_FROMTOP) {
                    mNewY = 0;
                }
            }
        } else if (this.needScroll()) {
            mNewY = makeNewTop();
        } else {
            if (mScrollType == TYPE_FROMMIDDLE) {
                mNewY = mHeight / 2 + TEXT_HEIGHT / 2;
            } else {
                if (mScrollType == TYPE_FROMTOP) {
                    mNewY = 0;
                }
            }
        }

        // When the rows fit the offset snaps to the target; when they overflow it is left for the
        // timer to move after start().
        if (!needScroll()) {
            mCorrentY = mNewY;
        }
    }

    /**
     * addItem(String item)
     * <p>添加一条item</p>
     */
    public void addItem(String item) {
        // Null or empty text is dropped here, unlike in insertItem.
        if (TextUtils.isEmpty(item)) {
            return;
        }

        if (mTextItemList == null) {
            mTextItemList = new ArrayList<String>();
        }
        mTextItemList.add(item);

        if (mTextItemList.size() == 1) {
            if (mScrollType == TYPE_FROMMIDDLE) {
                mNewY = mHeight / 2 - TEXT_HEIGHT / 2;
            } else {
                if (mScrollType == TYPE_FROMTOP) {
                    mNewY = 0;
                }
            }
        } else if (this.needScroll()) {
            mNewY = makeNewTop();
        } else {
            if (mScrollType == TYPE_FROMMIDDLE) {
                mNewY = mHeight / 2 - TEXT_HEIGHT / 2;
            } else {
                if (mScrollType == TYPE_FROMTOP) {
                    mNewY = 0;
                }
            }
        }

        if (!needScroll()) {
            mCorrentY = mNewY;
        }
        Log.i("scopetest", "newY:" + mNewY);
        Log.i("scopetest", "currentY:" + mCorrentY);
    }

    public void clearItems() {
        if (mTextItemList != null) {
            mTextItemList.clear();
        }

        if (mScrollType == TYPE_FROMMIDDLE) {
            mCorrentY = mHeight / 2 - TEXT_HEIGHT / 2;
        } else {
            if (mScrollType == TYPE_FROMTOP) {
                mCorrentY = 0;
            }
        }

        mNewY = 0;
        postInvalidate();
    }

    /**
     * True when rows times (row height + gap) exceeds the view height; before onLayout mHeight is
     * 0, so any non-empty list counts as overflowing.
     */
    private boolean needScroll() {
        if (mTextItemList == null) {
            return false;
        }
        return TEXT_HEIGHT * mTextItemList.size() + VIEW_GAP * mTextItemList.size() > mHeight;
    }

    /**
     * formatSrcText()
     * <p>数据格式化，对TextView里面的文字用'\n'划分出N个item，然后放置到mTextItemList里面</p>
     */
    private void formatSrcText() {
        String mSrcText = getText().toString();
        // Empty text leaves the current list as it is and does not start the timer task.
        if (TextUtils.isEmpty(mSrcText)) {
            return;
        }
        if (mTextItemList == null) {
            mTextItemList = new ArrayList<String>();
        }
        // split drops trailing empty strings but keeps interior blank lines as empty rows. The
        // items replace any already in the list.
        mTextItemList.clear();
        String []items = mSrcText.split("\n");

        for (int i = 0; i < items.length; i++) {
            if (TextUtils.equals(items[i], "\n")) {
                continue;
            }
            mTextItemList.add(items[i]);
        }

        mNewY = makeNewTop();

        if (!this.needScroll()) {
            mCorrentY = mNewY;
        }

        // When the rows fit, the offset already equals the target, so the first tick clears canRun
        // again.
        start();
    }

    public void start() {
        if (mTimerTask != null) {
            mTimerTask.start();
        }
    }

    public void pause() {
        if (mTimerTask != null) {
            mTimerTask.pause();
        }
    }

    /**
     * makeNewTop()
     * <p>自定义TextView更新第一条item的Y坐标方法，
     * 如果内容总高度不超过view的高度则顶格或居中，否则就设置负数，启动滚动</p>
     * @return 返回第一条item的Y坐标值，负数处理值为滚动
     */
    private int makeNewTop() {
        // No list yet gives 0.
        if (mTextItemList == null) {
            return 0;
        }
        if (mTextItemList.isEmpty()) {
            if (mScrollType == TYPE_FROMMIDDLE) {
                return mHeight / 2;
            } else {
                if (mScrollType == TYPE_FROMTOP) {
                    return 0;
                }
            }
        } else {
            // One row is placed at the top or centred without checking its height against the
            // view.
            if (mTextItemList.size() == 1) {
                if (mScrollType == TYPE_FROMMIDDLE) {
                    return mHeight / 2 - TEXT_HEIGHT / 2;
                } else {
                    if (mScrollType == TYPE_FROMTOP) {
                        return 0;
                    }
                }

            } else {
                int totalLength = TEXT_HEIGHT * mTextItemList.size() + VIEW_GAP * mTextItemList.size();
                if (totalLength > mHeight) {
                    Log.i("scopetest", "mHeight:" + mHeight + " totalLength:" + totalLength);

                    // Puts the last row's bottom on the view's bottom edge. Example: 5 rows of
                    // pitch 50 (250 px) in a 100 px view give -150.
                    return mHeight - totalLength;// 只有页面的高度小于文字内容高度时，才返回负数，否则顶头或居中显示
                } else {
                    if (mScrollType == TYPE_FROMMIDDLE) {
                        return mHeight / 2 - totalLength / 2;
                    } else {
                        if (mScrollType == TYPE_FROMTOP) {
                            return 0;
                        }
                    }
                }
            }
        }
        return 0;
    }

    public void stop() {
        if (mTimerTask != null) {
            mTimerTask.stop();
        }
    }

    /**
     * getTextWidth(String text)
     * @param text
     * @return 这个文本的绘制宽度
     */
    private int getTextWidth(String text) {
        if (mPaint == null) {
            return 0;
        }
        Rect bounds = new Rect(0, 0, 0, 0);// text刚好全部画满这么大的一块矩形区域
        mPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    /**
     * Returns how many leading characters span the part of the text wider than the view minus one
     * row height of margin on each side, or 0 when it fits.
     */
    public int testTextBeyondCount(String text) {
        if (mPaint == null) {
            return 0;
        }
        Rect bounds = new Rect(0, 0, 0, 0);// text刚好全部画满这么大的一块矩形区域
        mPaint.getTextBounds(text, 0, text.length(), bounds);
        if (bounds.width() <= mWidth - TEXT_HEIGHT * 2) {
            return 0;
        }
        int beyondWidth = bounds.width() - mWidth + TEXT_HEIGHT * 2;// 为了美观，两边预留一个TEXTHEIGHT给空白//计算这个文本超出本身文章可显示宽带的宽度
        // Example: width 300 and row 40 leave 220 px; a 260 px string is 40 px too wide, so
        // breakText counts the leading characters that fit in 40 px.
        int endIndex = mPaint.breakText(text.toCharArray(), 0, text.length(), beyondWidth, null);// 返回这个文本超出本身文章可显示宽带，所用到text前endIndex个字符
        return endIndex;
    }

    public int getShowingRowCount() {
        if (mTextItemList != null) {
            return mTextItemList.size();
        }
        return 0;
    }

    public String getTextItem(int index) {
        if (mTextItemList == null) {
            return "";
        }
        // Indexes past the end give an empty string; a negative index reaches ArrayList.get and
        // throws.
        if (index >= mTextItemList.size()) {
            return "";
        }
        return mTextItemList.get(index);
    }

    public void removeTextItem(int index) {
        if (mTextItemList == null) {
            return;
        }
        if (index >= mTextItemList.size()) {
            return;
        }
        mTextItemList.remove(index);
        // Removing may make the rows fit again, in which case the offset snaps back to the new
        // target.
        mNewY = makeNewTop();
        if (!needScroll()) {
            mCorrentY = mNewY;
        }
    }

    /**
     * Places a new row just past the visible area while the list overflows, otherwise appends it.
     */
    public void insertItemShowNext(String item) {
        if (mTextItemList == null) {
            mTextItemList = new ArrayList<String>();
        }
        int newTopY = makeNewTop();
        // makeNewTop is 0 for no rows, one row, or rows that fit when top-aligned; then the item
        // goes to the end through addItem, which drops empty text.
        if (newTopY == 0) {
            addItem(item);
        } else {
            // Whole row pitches between the first row's top and the view bottom, plus one.
            // Example: height 100, offset -37, pitch 50: 137 / 50 = 2, so index 3.
            int insertIndex = (mHeight - mCorrentY) / (TEXT_HEIGHT + VIEW_GAP) + 1;
            Log.i("voteRankingView", "insert index:" + insertIndex);
            insertItem(item, insertIndex);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTextItemList == null || mTextItemList.isEmpty()) {
            return;
        }
        // The loop walks a snapshot of the list.
        ArrayList<String> copyList = new ArrayList<String>();
        copyList.addAll(mTextItemList);
        for (int i = 0; i < copyList.size(); i++) {
            // Baseline of row i: offset plus (i + 1) pitches, raised by half a gap. With offset 0,
            // row 40 and gap 10, row 0 sits at 45.
            int currentY = mCorrentY + (i + 1) * TEXT_HEIGHT + (i + 1) * VIEW_GAP - VIEW_GAP / 2;
            // Rows whose baseline lies above the top are skipped; rows below the bottom are still
            // drawn at a fixed x of 5 px.
            if (currentY >= 0) {
                canvas.drawText(copyList.get(i), 5, currentY, mPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width comes from the spec size, not from the measured width.
        mWidth = View.MeasureSpec.getSize(widthMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Height is only known here, and needScroll and makeNewTop depend on it, so the target is
        // recomputed on each layout.
        mHeight = bottom - top;
        Log.i("scopetest", "onLayout, height:" + mHeight);

        mNewY = makeNewTop();
        if (!needScroll()) {
            mCorrentY = mNewY;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resets the offset before formatSrcText reads the text again.
        if (mScrollType == TYPE_FROMMIDDLE) {
            mCorrentY = mHeight / 2 - TEXT_HEIGHT / 2;
        } else {
            if (mScrollType == TYPE_FROMTOP) {
                mCorrentY = 0;
            }
        }
        // Reloads rows from the TextView text and starts the timer task.
        formatSrcText();
    }

    /**
     * Ends the timer for good; afterwards start, pause and stop do nothing because the task is
     * null, and the timer no longer redraws.
     */
    public void cancelTimerTask() {
        LogUtils.d(TAG, "cancel mTimerTask");
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimerTask = null;
        mTimer = null;
    }

}
