/*
 * Lays out one share option as a vertical icon-and-text view inflated from a layout. When the view
 * is created from XML, its styleable attributes fill the icon and the text; the code-only
 * constructor keeps the layout's defaults.
 */
package com.tencent.k12.module.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;

/**
 * 分享选择框的每一个item
 *
 */
public class ShareSelectItemView extends LinearLayout {
    public ShareSelectItemView(Context context) {
        super(context);
        initView(context, null);
    }

    public ShareSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ShareSelectItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * All three constructors end up here. The one-argument constructor passes null for attrs,
     * which skips the attribute step below.
     */
    private void initView(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_share_select_item, this);
        ImageView icon = (ImageView) findViewById(R.id.share_select_item_icon);
        TextView title = (TextView) findViewById(R.id.share_select_item_text);
        // An alpha of 0 makes the background fully transparent.
        setBackgroundColor(0x00ffffff);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShareSelectItemView);
            // 属性下标: 0 图标, 1 文字
            String atitle = array.getString(1);
            Drawable aIcon = array.getDrawable(0);
            // An attribute that is missing leaves whatever value the inflated layout already set.
            if (atitle != null) {
                title.setText(atitle);
            }
            if (aIcon != null) {
                icon.setBackgroundDrawable(aIcon);
            }
            // The TypedArray is handed back for reuse once both values have been read.
            array.recycle();
        }
    }
}
