/*
 * Holds one empty TextView whose visibility and pixel height callers change. initUI must have run
 * with a non-null context before the height can be set.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomView extends LinearLayout
{
    private TextView contentView;

    public BottomView(Context context)
    {
        super(context);
        initUI(context);
    }

    public BottomView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initUI(context);
    }

    public void initUI(Context context)
    {
        if (context == null)
            return;
        contentView = new TextView(context);
        // The 50 is raw pixels, not dp, and setHeightByCountHeight also takes pixels.
        LinearLayout.LayoutParams TabLayoutParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 50);

        contentView.setLayoutParams(TabLayoutParams);

        addView(contentView);
    }

    public void showBottomView(boolean isShow)
    {
        if (null != contentView)
        {
            if (isShow)
            {
                contentView.setVisibility(View.VISIBLE);
            }
            else
            {
                // GONE drops the view from the layout, so it takes up no space.
                contentView.setVisibility(View.GONE);
            }
        }
    }

    public void setHeightByCountHeight(int countHeight)
    {
        // Casts to the LinearLayout params set in initUI, and countHeight replaces their initial
        // 50px.
        LayoutParams layoutParams =
                (LayoutParams) contentView.getLayoutParams();
        layoutParams.height = countHeight;
        contentView.setLayoutParams(layoutParams);
    }
}
