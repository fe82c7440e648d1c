/*
 * A single row of the course filter dropdown: a text label and a check icon inflated from a
 * layout. setChecked shows the icon and colors the text green or black, while setEnabled(false)
 * hides the icon and greys the text but keeps the checked flag, so enabling again restores the
 * earlier look.
 */
package com.tencent.k12.module.mylessontab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 课程下拉列表元素
 */
public class MyCourseDropDownItemView extends LinearLayout {

    private static final int checkedColor = Color.parseColor("#00C341");
    private static final int normalColor = Color.parseColor("#000000");
    private static final int disabledColor = Color.parseColor("#cccccc");
    private TextView textView = null;
    private ImageView checkIcon = null;

    /**
     * Remembered apart from the enabled state, so that setEnabled(true) can restore it.
     */
    private boolean checked = false;

    public MyCourseDropDownItemView(Context context) {
        super(context);
        init(context);
    }

    public MyCourseDropDownItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * With a null context nothing is inflated, and the null checks in the setters then make each
     * of them do nothing.
     */
    private void init(Context context) {
        if (context != null) {
            setOrientation(LinearLayout.VERTICAL);  // 默认就是横向
            LayoutInflater.from(context).inflate(2130903206, this);

            textView = (TextView) findViewById(2131624572);
            checkIcon = (ImageView) findViewById(2131624573);
            setBackgroundColor(Color.WHITE);

            // The icon starts hidden to match the initial unchecked state.
            checkIcon.setVisibility(GONE);
        }
    }

    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setChecked(boolean flag) {
        checked = flag;
        if (checkIcon != null) {
            checkIcon.setVisibility(flag ? VISIBLE : GONE);
        }

        if (textView != null) {
            textView.setTextColor(flag ? checkedColor : normalColor);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Reapplies the stored flag, which resets both the icon and the text color.
        if (enabled) {
            // 恢复之前的选中状态
            setChecked(checked);
        } else {
            if (checkIcon != null) {
                checkIcon.setVisibility(GONE);
            }

            if (textView != null) {
                textView.setTextColor(disabledColor);
            }
        }
    }
}
