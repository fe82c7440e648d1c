/*
 * Compound search bar that inflates its layout into itself and then only forwards listeners and
 * text to the cached child views. The edit box gets the search action, text watchers and click
 * listener, the right text view gets its title and click listener, and the cancel area gets its
 * click listener.
 */
package com.tencent.k12.commonview.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.k12.R;

/**
 * @功能描述： 搜索条的view 控件
 *
 */
public class SearchBarView extends LinearLayout {
    private TextView mRightTextView;
    private EditText mSearchEditText;
    private LinearLayout mSearchLy;
    private RelativeLayout mCancelLy;

    public SearchBarView(Context context) {
        super(context);
        initUI();
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }


    /**
     * Inflating with this as the root attaches the children to this LinearLayout and returns it,
     * so the lookups find them; every setter depends on this having run in the constructor.
     */
    private void initUI() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater.inflate(R.layout.layout_search_bar, this);
        mRightTextView = (TextView) contentView.findViewById(R.id.search_bar_right_text_view);
        mSearchEditText = (EditText) contentView.findViewById(R.id.search_bar_edit_text);
        mSearchLy = (LinearLayout) contentView.findViewById(R.id.search_bar_ly);
        mCancelLy = (RelativeLayout) contentView.findViewById(R.id.search_bar_cancel_ly);
    }


    /**
     * 设置搜索事件监听器
     */
    public void setDoSearchListener(TextView.OnEditorActionListener mDoSearchListener) {
        mSearchEditText.setOnEditorActionListener(mDoSearchListener);
    }

    /**
     * Watchers are added, not replaced, so each call adds one more that also receives changes,
     * unlike the single editor-action and click listeners.
     */
    public void setOnInputListener(TextWatcher watcher) {
        mSearchEditText.addTextChangedListener(watcher);
    }

    /**
     * 搜索框右边的标题
     */
    public void setRightTitle(String title) {
        mRightTextView.setText(title);
    }

    public void setRightTitleClickListener(View.OnClickListener clickListener) {
        mRightTextView.setOnClickListener(clickListener);
    }

    /**
     * 点击搜索条搜索的点击事件
     */
    public void setSearchBarClickListener(View.OnClickListener clickListener) {
        mSearchEditText.setOnClickListener(clickListener);
    }

    public void setCancelClickListener(View.OnClickListener clickListener) {
        mCancelLy.setOnClickListener(clickListener);
    }

    public EditText getSearchEditText() {
        return mSearchEditText;
    }

    public RelativeLayout getCancelLy() {
        return mCancelLy;
    }
}
