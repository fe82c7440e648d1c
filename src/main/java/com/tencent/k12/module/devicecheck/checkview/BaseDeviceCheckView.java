/*
 * Provides the shared card for each device check step. It inflates one layout into itself and
 * caches the title image, content area, three buttons and two tip lines. It gives the buttons and
 * tips one bundled font and routes the three button clicks to its own onClick. Subclasses fill in
 * texts and visibility, override onClick, and keep the step's outcome in checkState using the
 * STATE_ constants.
 */
package com.tencent.k12.module.devicecheck.checkview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.TextViewUtils;

public class BaseDeviceCheckView extends FrameLayout implements View.OnClickListener {
    public final static int STATE_NORMAL = 1;
    public final static int STATE_PASS = 2;
    public final static int STATE_PLAY = 3;
    public final static int STATE_FAIL = 4;
    /**
     * Starts at STATE_NORMAL. Subclasses set STATE_PASS or STATE_FAIL from button clicks, and the
     * network view stores its latency level of 2, 3 or 4 here.
     */
    public int checkState = STATE_NORMAL;
    public ImageView titleImage;
    public LinearLayout contentLayout;
    public TextView button1;
    public TextView button2;
    public TextView button3;
    public TextView tips1;
    public TextView tips2;

    public BaseDeviceCheckView(@NonNull Context context) {
        super(context);
        initView();
    }

    public BaseDeviceCheckView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Runs from both constructors, so every field above is set before a subclass constructor body
     * runs. The layout is attached to this view itself, which is why findViewById on this finds
     * its children.
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_device_check_content_base_linea, this);
        contentLayout = (LinearLayout) findViewById(R.id.view_content);
        titleImage = (ImageView) findViewById(R.id.img_device_title);
        button1 = (TextView) findViewById(R.id.tv_btn1);
        button2 = (TextView) findViewById(R.id.tv_btn2);
        button3 = (TextView) findViewById(R.id.tv_btn3);
        tips1 = (TextView) findViewById(R.id.tips1);
        tips2 = (TextView) findViewById(R.id.tips2);

        TextViewUtils.setTextViewFonts(button1, "STYuanti-SC-Bold.ttf");
        TextViewUtils.setTextViewFonts(button2, "STYuanti-SC-Bold.ttf");
        TextViewUtils.setTextViewFonts(button3, "STYuanti-SC-Bold.ttf");
        TextViewUtils.setTextViewFonts(tips1, "STYuanti-SC-Bold.ttf");
        TextViewUtils.setTextViewFonts(tips2, "STYuanti-SC-Bold.ttf");

        // Only the three buttons are registered here; the title image gets a listener only where a
        // subclass adds one.
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
    }

    /**
     * Does nothing. Subclasses override it, and since the buttons are registered with this, the
     * override receives their clicks.
     */
    @Override
    public void onClick(View v) {

    }
}
