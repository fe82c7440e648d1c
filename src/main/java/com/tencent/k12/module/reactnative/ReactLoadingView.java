/*
 * A FrameLayout that shows one centered "加载中..." (loading) text. Each of the four standard view
 * constructors calls its super constructor and then initView, so the same TextView is added
 * whether the view is built in code or inflated from XML. The four-argument form is marked for API
 * 21.
 */
package com.tencent.k12.module.reactnative;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class ReactLoadingView extends FrameLayout {

    public ReactLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public ReactLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReactLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public ReactLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    private void initView(Context context) {
        TextView textView = new TextView(context);
        textView.setText("加载中...");
        textView.setTextColor(Color.BLACK);
        // A bare number here is in scaled pixels, so the text follows the user's font-size
        // setting.
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);

        // Full width, wrapped height and center gravity place the text in the frame's vertical
        // middle. The text's own center gravity centers it horizontally across that width.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        addView(textView);
    }
}
