/*
 * Lays out child views left to right, wrapping to a new row when the next one does not fit, up to
 * ROW rows (2 unless setROW changes it). onMeasure pads and measures every child unconstrained. It
 * sizes the group to the offered width minus both side margins, and to the bottom of the last row
 * it counts. onLayout then places the children using the same row arithmetic, and children wider
 * than the available width are skipped. The setters only change the values used by the next
 * measure and layout pass.
 */
package com.tencent.k12.commonview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;

/**
 * flowlayout
 */

public class FlowLayout extends ViewGroup {

    /**
     * ROW caps the number of rows; the other values are pixels converted from dp when the view is
     * constructed.
     */
    private int ROW = 2;
    private int SIDE_MARGIN = Utils.dp2px(16);
    private int PADDING_HOR = Utils.dp2px(10);
    private int PADDING_VERTICAL = Utils.dp2px(6);
    private int TEXT_HOR_MARGIN = Utils.dp2px(5);
    private int TEXT_VER_MARGIN = Utils.dp2px(14);

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        // Each row's top and bottom come from its row number, with each row taking childh +
        // TEXT_VER_MARGIN. With childh 30 and a margin of 14, row 1 spans 14 to 44 and row 2 spans
        // 58 to 88.
        int row = 1;
        int width = r - l;
        int xpos = SIDE_MARGIN;
        int ypos = 0;

        for (int index = 0; index < childCount; index++) {
            final View child = getChildAt(index);
            int childw = child.getMeasuredWidth();

            if (childw > width) {
                continue;
            }

            int childh = child.getMeasuredHeight();
            // xpos becomes this child's right edge plus TEXT_HOR_MARGIN. After a wrap it is reset
            // to the child's right edge, measured from SIDE_MARGIN.
            xpos += childw + TEXT_HOR_MARGIN;

            if (xpos > width) {
                xpos = childw + SIDE_MARGIN;
                row++;
            }
            ypos = (childh + TEXT_VER_MARGIN) * row;

            if (index == 0) {
                child.layout(xpos - childw-TEXT_HOR_MARGIN, ypos - childh, xpos-TEXT_HOR_MARGIN, ypos);
            } else if (row == 1) {
                child.layout(xpos - childw-TEXT_HOR_MARGIN, ypos - childh, xpos-TEXT_HOR_MARGIN, ypos);
            } else {
                // In rows after the first, the gap is counted before each child, so its right edge
                // is xpos itself.
                child.layout(xpos - childw, ypos - childh, xpos, ypos);
            }

            // The loop stops once a child has opened a row beyond ROW.
            if (row > ROW) {
                break;
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int childCount = getChildCount();
        int row = 1;
        final int widthsize = width - SIDE_MARGIN *2;
        int xpos = 0;
        int ypos = 0;
        for (int index = 0; index < childCount; index++) {
            final View child = getChildAt(index);
            child.setPadding(PADDING_HOR, PADDING_VERTICAL, PADDING_HOR, PADDING_VERTICAL);
            // measure(0, 0) passes UNSPECIFIED specs, so each child reports its natural size
            // including the padding just set.
            child.measure(0,0);
            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();
            if (childw > widthsize) {
                continue;
            }
            xpos += childw + TEXT_HOR_MARGIN;

            // Layout starts each row at SIDE_MARGIN, so the row wraps here at the same point.
            if (xpos + SIDE_MARGIN > widthsize) {
                row++;
                xpos = childw;
                if (row > ROW)
                    break;//只显示ROW行
            }
            ypos = (childh + TEXT_VER_MARGIN) * row;
        }
        // The height is the bottom of the last counted row, or 0 when no child fits; the width
        // ignores the width mode.
        setMeasuredDimension(widthsize, ypos);
    }

    public void addTextItem(String text){
        addTextItem(text, null);
    }

    public void addTextItem(String text, View.OnClickListener listener) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextColor(Color.BLACK);
        item.setBackgroundResource(R.drawable.hot_word_bkg);
        // Converts 14 dp to pixels and then to sp, the unit setTextSize expects by default.
        item.setTextSize(Utils.px2sp(Utils.dp2px(14)));
        if (listener != null) {
            item.setOnClickListener(listener);
        }
        addView(item);
    }
    
    public void addTextItem(TextView item) {
        addView(item);
    }

    public void setROW(int row) {
        ROW = row;
    }

    public void setPaddingHor(int hor) {
        PADDING_HOR = hor;
    }
    
    public void setPaddingVertical(int ver) {
        PADDING_VERTICAL = ver;
    }

    public void setSideMargin(int margin){SIDE_MARGIN=margin;}

    public void setTextHorMargin(int hmargin){TEXT_HOR_MARGIN=hmargin;}

    public void setTextVerMargin(int vmargin){TEXT_VER_MARGIN=vmargin;}
}
