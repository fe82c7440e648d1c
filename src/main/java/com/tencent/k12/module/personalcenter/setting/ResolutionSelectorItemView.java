/*
 * A selectable list row made of a name label and three markers: a top line, a bottom line and a
 * flag. The markers appear together when the row is selected and hide together otherwise.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;

public class ResolutionSelectorItemView extends LinearLayout
{
    private TextView nameTv;
    private View topLine;
    private View bottomLine;
    private View selectFlag;

    public ResolutionSelectorItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public ResolutionSelectorItemView(Context context)
    {
        super(context);
        initView(context);
    }

    public ResolutionSelectorItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors end here. Inflating with this view as the root attaches the layout's
     * children to it, which is why the lookups below can use this view's own findViewById.
     */
    private void initView(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.listitem_select_offline_dev, this);
        topLine = findViewById(R.id.item_top_line);
        bottomLine = findViewById(R.id.item_bottom_line);
        selectFlag = findViewById(R.id.item_select_flag);
        nameTv = (TextView)findViewById(R.id.item_name);
    }

    public void setText(String text)
    {
        nameTv.setText(text);
    }

    /**
     * INVISIBLE instead of GONE keeps the markers' space, so the row keeps its size when the
     * selection toggles.
     */
    public void setSelect(boolean isSelect)
    {
        if (isSelect)
        {
            topLine.setVisibility(VISIBLE);
            bottomLine.setVisibility(VISIBLE);
            selectFlag.setVisibility(VISIBLE);
        }
        else
        {
            topLine.setVisibility(INVISIBLE);
            bottomLine.setVisibility(INVISIBLE);
            selectFlag.setVisibility(INVISIBLE);
        }
    }

}
