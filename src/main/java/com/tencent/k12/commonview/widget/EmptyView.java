/*
 * Builds the empty-list placeholder from code; the single-argument constructor passes null
 * attributes to EmptyListItem.
 */
package com.tencent.k12.commonview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 列表为空时的占位（图标、标题、说明），即 EmptyListItem，可直接用代码创建
 */
public class EmptyView extends EmptyListItem {

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
