/*
 * Builds a horizontal bar of equal-width text buttons, tracks which one is selected, and reports
 * changes to a Listener. addButton appends a TextView tagged with its position, and clicks and
 * background lookups use that tag to map a view back to its index. Every selection, from a click
 * or from selectPage, goes through doSelectPage, which updates mCurrentIndex first and then
 * restyles the old and new buttons. autoSetBackground picks one of six drawables by position
 * (first, last or in between) and by whether the index equals mCurrentIndex, so the outer ends of
 * the bar get rounded corners.
 */
package com.tencent.k12.commonview.pagerwithbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * page-bar, 按钮每个是平分的
 */
public class K12PageViewBar extends LinearLayout {

    static final int SELECT_BGCOLOR   = 0xfff5f5f5;
    static final int UNSELECT_BGCOLOR = 0xffffffff;

    static final int SELECT_TEXTCOLOR   = 0xff000000;
    static final int UNSELECT_TEXTCOLOR = 0xff000000;

    interface Listener {
        public void onSelectPage(int pos, boolean fromUser);
    }

    private Listener         mListener;
    private List<TextView>   mTextViews        = new ArrayList<TextView>();
    /**
     * -1 means nothing is selected yet. It can also hold an out-of-range index passed to
     * selectPage, in which case no button looks selected.
     */
    private int              mCurrentIndex     = -1;
    /**
     * There is one drawable instance per position and state, reused by every button in that slot.
     */
    private GradientDrawable mLeftSelectedBgDrawable    = new GradientDrawable();
    private GradientDrawable mLeftUnSelectedBgDrawable  = new GradientDrawable();
    private GradientDrawable mMiddleSelectedBgDrawable  = new GradientDrawable();
    private GradientDrawable mMiddleUnSelectedBgDrawable= new GradientDrawable();
    private GradientDrawable mRightSelectedBgDrawable   = new GradientDrawable();
    private GradientDrawable mRightUnSelectedBgDrawable = new GradientDrawable();

    public K12PageViewBar(Context context) {
        super(context);
        init();
    }

    public K12PageViewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init()
    {
        setBackgroundResource(R.drawable.bg_k12_pageview);
        setOrientation(HORIZONTAL);
        int padding_size = Utils.dp2px(1.5f);
        setPadding(padding_size, padding_size, padding_size, padding_size);
        initLeftBackground();
        initMiddleBackground();
        initRightBackground();
    }

    private void initLeftBackground()
    {
        float radius = Utils.dp2px(2);
        // GradientDrawable reads the radii as x/y pairs for top-left, top-right, bottom-right and
        // bottom-left, so this array rounds only the two left corners, by 2 dp.
        float [] cornerRadius = new float[8];
        int   i = 0;
        cornerRadius[i++] = radius;
        cornerRadius[i++] = radius;
        cornerRadius[i++] = 0.0f;
        cornerRadius[i++] = 0.0f;
        cornerRadius[i++] = 0.0f;
        cornerRadius[i++] = 0.0f;
        cornerRadius[i++] = radius;
        cornerRadius[i++] = radius;

        mLeftSelectedBgDrawable.setColor(SELECT_BGCOLOR);
        mLeftSelectedBgDrawable.setCornerRadii(cornerRadius);

        mLeftUnSelectedBgDrawable.setColor(UNSELECT_BGCOLOR);
        mLeftUnSelectedBgDrawable.setCornerRadii(cornerRadius);
    }

    private void initMiddleBackground()
    {
        // Middle buttons sit between two neighbours, so both states use square corners.
        float radius = 0.0f;
        mMiddleSelectedBgDrawable.setColor(SELECT_BGCOLOR);
        mMiddleSelectedBgDrawable.setCornerRadius(radius);

        mMiddleUnSelectedBgDrawable.setColor(UNSELECT_BGCOLOR);
        mMiddleUnSelectedBgDrawable.setCornerRadius(radius);
    }

    private void initRightBackground()
    {
        float radius = Utils.dp2px(2);
        float [] cornerRadius = new float[8];
        int   i = 0;
        // Same pair order as the left shape, but here only top-right and bottom-right are rounded.
        cornerRadius[i++] = 0.0f;
        cornerRadius[i++] = 0.0f;
        cornerRadius[i++] = radius;
        cornerRadius[i++] = radius;
        cornerRadius[i++] = radius;
        cornerRadius[i++] = radius;
        cornerRadius[i++] = 0.0f;
        cornerRadius[i++] = 0.0f;

        mRightSelectedBgDrawable.setColor(SELECT_BGCOLOR);
        mRightSelectedBgDrawable.setCornerRadii(cornerRadius);

        mRightUnSelectedBgDrawable.setColor(UNSELECT_BGCOLOR);
        mRightUnSelectedBgDrawable.setCornerRadii(cornerRadius);
    }

    void setListener(Listener listener)
    {
        mListener = listener;
    }

    void addButton(CharSequence name)
    {
        TextView view = new TextView(getContext());
        // Weight 1 on each child makes the bar split its width evenly among the buttons.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        p.gravity = Gravity.CENTER_VERTICAL;
        p.weight  = 1.0f;
        view.setLayoutParams(p);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(14.0f);
        view.setText(name);
        addView(view);

        mTextViews.add(view);

        // The tag is the position in mTextViews. getIndexFromView reads it back for clicks and for
        // choosing a background.
        view.setTag(mTextViews.size() - 1);

        // This sets the unselected text color, but the background still follows mCurrentIndex, so
        // a button whose index was selected before it was added gets the selected background. A
        // lone first button takes the left shape, because isFirst is checked before isLast.
        showAsUnSelect(view);
        view.setOnClickListener(mOnClickListener);

        // The button that was last until now is no longer last, so its background is recomputed.
        // With three buttons, index 1 changes from the right-rounded shape to the square middle
        // shape; with two, index 0 stays left-shaped.
        if (mTextViews.size() >= 2) {
            autoSetBackground(mTextViews.get(mTextViews.size() - 2));
        }
    }

    void selectPage(int pos)
    {
        // Programmatic selection, reported to the listener with fromUser false.
        if (mCurrentIndex == pos) {
            return ;
        }
        doSelectPage(pos, false);
    }

    void doSelectPage(int pos, boolean fromUser)
    {
        if (mCurrentIndex == pos) {
            return ;
        }
        // mCurrentIndex must change before restyling, because autoSetBackground decides selected
        // versus unselected by comparing each index with it. Updating it afterwards would paint
        // the new button unselected and the old one selected. For example, moving from 0 to 2 sets
        // it to 2, so button 0 gets the left unselected shape and button 2 the right selected one.
        int prevIndex = mCurrentIndex;
        mCurrentIndex = pos;
        // prevIndex is -1 on the first selection, and unSelectByIndex ignores out-of-range
        // indices, as selectByIndex does for a bad pos. The listener is still called with pos.
        unSelectByIndex(prevIndex);
        selectByIndex(pos);

        if (mListener != null) {
            mListener.onSelectPage(pos, fromUser);
        }
    }

    int getSelectPageIndex()
    {
        return mCurrentIndex;
    }

    private void selectByIndex(int index)
    {
        if (index < 0 || index >= mTextViews.size()) {
            return ;
        }
        TextView textView = mTextViews.get(index);
        showAsSelect(textView);
    }

    private void unSelectByIndex(int index)
    {
        if (index < 0 || index >= mTextViews.size()) {
            return ;
        }
        TextView textView = mTextViews.get(index);
        showAsUnSelect(textView);
    }

    private void showAsSelect(TextView view)
    {
        view.setTextColor(SELECT_TEXTCOLOR);
        autoSetBackground(view);
    }

    private void showAsUnSelect(TextView view)
    {
        view.setTextColor(UNSELECT_TEXTCOLOR);
        autoSetBackground(view);
    }

    private void autoSetBackground(TextView view)
    {
        // A view without an integer tag keeps its background unchanged.
        int index = getIndexFromView(view);
        if (index == -1) {
            return ;
        }
        if (isFirst(index)) {
            if (index == mCurrentIndex) {
                view.setBackground(mLeftSelectedBgDrawable);
            } else {
                view.setBackground(mLeftUnSelectedBgDrawable);
            }
        } else if (isLast(index)) {
            if (index == mCurrentIndex) {
                view.setBackground(mRightSelectedBgDrawable);
            } else {
                view.setBackground(mRightUnSelectedBgDrawable);
            }
        } else {
            if (index == mCurrentIndex) {
                view.setBackground(mMiddleSelectedBgDrawable);
            } else {
                view.setBackground(mMiddleUnSelectedBgDrawable);
            }
        }
    }

    private boolean isLast(int index)
    {
        if (index == -1) {
            return false;
        }
        return index == mTextViews.size() - 1;
    }

    private boolean isFirst(int index)
    {
        return index ==0;
    }

    final int getIndexFromView(View v)
    {
        // A missing tag or any non-Integer tag yields -1.
        Object obj = v.getTag();
        if (obj != null && Integer.class.isInstance(obj)) {
            return (Integer)obj;
        }
        return -1;
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click on the already selected button does nothing, because doSelectPage returns
            // when pos equals mCurrentIndex.
            int index = getIndexFromView(v);
            doSelectPage(index, true);
        }
    };
}
