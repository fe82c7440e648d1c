/*
 * Row wrapper that places a selection indicator before a content view supplied by the caller. The
 * selector's visibility serves as the row's edit state. While it is visible the row intercepts
 * every touch, so taps reach ItemClickListener, which flips the selected flag and reports it
 * through OnSelectChangedListener. The list calls setSelectorVisible and then setSelected each
 * time it binds a row.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.k12.R;

public class SelectableItemView extends LinearLayout
{
    /**
     * Package-visible so that ItemClickListener can read it directly.
     */
    boolean selected = false;
    OnSelectChangedListener selectChangedListener;
    private LinearLayout contentLayout;
    private ImageView selectorView;
    private View itemView;

    public SelectableItemView(Context context)
    {
        super(context);
        initView();
    }

    public SelectableItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    private void initView()
    {
        inflate(getContext(), R.layout.view_selectableitem, this);
        contentLayout = (LinearLayout) findViewById(R.id.content);
        selectorView = (ImageView) findViewById(R.id.selector);

        // Row-level click handler. It receives taps aimed at child views only while
        // onInterceptTouchEvent is claiming them.
        setOnClickListener(itemClickListener);
    }

    //	当selector可见时，拦截触摸事件，子View不再响应点击
    @Override public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (getSelectorVisible())
        {
            // Returning true sends the gesture to this view instead of its children, so the row
            // click fires in place of any click on the content.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener)
    {
        selectChangedListener = listener;
    }

    public void setItemView(View view)
    {
        // Clearing the container also removes the selector. It is added back first, so it always
        // sits before the content view.
        contentLayout.removeAllViews();
        itemView = view;
        contentLayout.addView(selectorView);
        setSelectorVisible(false);
        // With null content, the row holds only the selector and getItemView returns null.
        if (view == null)
        {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);
        contentLayout.addView(view);
    }

    public View getItemView()
    {
        return itemView;
    }

    public void setSelectorVisible(boolean visible)
    {
        selectorView.setVisibility(visible ? VISIBLE : GONE);
        selectorView.setBackgroundResource(R.drawable.offline_download_unselect);
        // Every visibility change also resets the selection and the icon, so a caller restoring a
        // selection must call setSelected afterwards.
        selected = false;
    }

    public boolean getSelectorVisible()
    {
        return selectorView.getVisibility() == VISIBLE;
    }

    @Override public void setSelected(boolean s)
    {
        selected = s;
        // This override does not call super, so only this flag and the icon change, not the View's
        // built-in selected state.
        selectorView.setBackgroundResource(selected ? R.drawable.offline_download_select : R.drawable.offline_download_unselect);
    }

    public boolean getSelected()
    {
        return selected;
    }

    private OnClickListener itemClickListener = new ItemClickListener(this);

    /**
     * Gives the click listener a reference to this row typed as SelectableItemView.
     */
    final SelectableItemView getSelfView()
    {
        return this;
    }

    public interface OnSelectChangedListener
    {
        void onSelectChanged(SelectableItemView view, boolean selected);
    }
}
