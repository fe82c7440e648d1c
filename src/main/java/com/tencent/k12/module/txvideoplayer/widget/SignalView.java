package com.tencent.k12.module.txvideoplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The playback PPT container (courseware web view plus drawing layer), tagged with the course
 * mode of the room it shows: 8 study group, 11 local school, 0 otherwise.
 */
public class SignalView extends FrameLayout {

    private int courseMode = 0;

    public SignalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SignalView(Context context) {
        this(context, null);
    }

    public SignalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setCourseMode(int courseMode) {
        this.courseMode = courseMode;
    }
}
