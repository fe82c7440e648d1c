/*
 * Builds one row of a single-choice list in code: a column of two texts fills the width, and a
 * check mark sits at the right end. Callers fill the row through setText and setSubText and mark
 * it with setSelect.
 */
package com.tencent.k12.commonview.listselector;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.common.utils.Utils;

/**
 * 单选列表的一行：主文字、副文字（为空时不显示）和选中标记
 */
class ListSelectorItemView extends LinearLayout {
    private final TextView mTextView;
    private final TextView mSubTextView;
    private final TextView mSelectMark;

    /**
     * The layout is built in code, so the row needs no XML; 50dp is a minimum height and taller
     * text can grow the row.
     */
    ListSelectorItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(Utils.dp2px(50));
        setPadding(Utils.dp2px(16), 0, Utils.dp2px(16), 0);
        setBackgroundColor(Color.WHITE);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        mTextView = new TextView(context);
        mTextView.setTextSize(16);
        mTextView.setTextColor(Color.parseColor("#FF333333"));
        mSubTextView = new TextView(context);
        mSubTextView.setTextSize(13);
        mSubTextView.setTextColor(Color.parseColor("#FF999999"));
        texts.addView(mTextView);
        texts.addView(mSubTextView);
        // Width 0 with weight 1 gives the text column all space left over after the mark, which
        // keeps the mark at the right edge.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mSelectMark = new TextView(context);
        mSelectMark.setText("✓");
        mSelectMark.setTextSize(18);
        mSelectMark.setTextColor(Color.parseColor("#FF23B8FF"));
        addView(mSelectMark);
    }

    void setText(String text) {
        mTextView.setText(text);
    }

    void setSubText(String text) {
        mSubTextView.setText(text);
        // Hiding with GONE removes the empty line, so a row without sub text centres its main text
        // vertically.
        mSubTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    void setSelect(boolean select) {
        // INVISIBLE keeps the mark's width reserved, so the text column is the same width in
        // selected and unselected rows.
        mSelectMark.setVisibility(select ? View.VISIBLE : View.INVISIBLE);
        // Also sets the row's selected state, so state-based backgrounds or colours on the row
        // follow the choice.
        setSelected(select);
    }
}
