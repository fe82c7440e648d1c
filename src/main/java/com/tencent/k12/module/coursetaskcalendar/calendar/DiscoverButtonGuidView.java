/*
 * Shows the my_course_guide image and hands its touches to a DiscoverGuideTouchListener created
 * with this view; all three constructors run initView. A host registers an OnRequestCloseLinstener
 * through the setter. This class only stores it and never calls requestClose itself.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.k12.R;

public class DiscoverButtonGuidView extends ImageView {
    /**
     * Stays null until setOnRequestCloseLinstener is called; package-private so code in this
     * package can read it.
     */
    OnRequestCloseLinstener closeListener;

    public DiscoverButtonGuidView(Context context) {
        super(context);
        initView();
    }

    public DiscoverButtonGuidView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DiscoverButtonGuidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setOnRequestCloseLinstener(OnRequestCloseLinstener linstener) {
        closeListener = linstener;
    }

    /**
     * Public, so calling it again resets the image and installs a new touch listener.
     */
    public void initView() {
        setImageResource(R.drawable.my_course_guide);
        setOnTouchListener(new DiscoverGuideTouchListener(this));
    }

    public interface OnRequestCloseLinstener {
        void requestClose();
    }

}
