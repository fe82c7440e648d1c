/*
 * Classroom title bar: each of the three constructors inflates layout_classroom_actionbar into
 * this RelativeLayout, and setTitleText writes the given string into its title TextView.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.k12.R;

public class ClassroomActionBar extends RelativeLayout {
    public ClassroomActionBar(Context context) {
        super(context);
        initView(context);
    }

    public ClassroomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClassroomActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.layout_classroom_actionbar, this);
    }

    /**
     * Looks the title view up on every call instead of caching it; this works because every
     * constructor has already inflated the layout.
     */
    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.classroom_action_title)).setText(title);
    }
}
