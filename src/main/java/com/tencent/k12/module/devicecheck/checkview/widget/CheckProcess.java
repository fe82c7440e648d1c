/*
 * Shows progress through four check steps, each with a status icon and a label. initView resets
 * the row to step 1 in progress with the later labels dimmed, initTv brightens a later label, and
 * step sets an icon from a state code. init runs from the constructor, so the views exist before
 * any other call.
 */
package com.tencent.k12.module.devicecheck.checkview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12.R;

public class CheckProcess extends FrameLayout {

    private ImageView statusFirst;
    private ImageView statusSecond;
    private ImageView statusThird;
    private ImageView statusForth;
    private TextView tvFirst;
    private TextView tvSecond;
    private TextView tvThird;
    private TextView tvForth;

    public CheckProcess(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_device_check_base_process, this);
        statusFirst = (ImageView) findViewById(R.id.status_first);
        statusSecond = (ImageView)findViewById(R.id.status_second);
        statusThird = (ImageView)findViewById(R.id.status_third);
        statusForth = (ImageView)findViewById(R.id.status_forth);
        tvFirst = (TextView)findViewById(R.id.tv_first);
        tvSecond = (TextView)findViewById(R.id.tv_second);
        tvThird = (TextView)findViewById(R.id.tv_third);
        tvForth = (TextView)findViewById(R.id.tv_forth);
    }

    /**
     * desc 初始化文字
     */
    public void initTv(int step) {
        // Only steps 2 to 4 are handled. initView never dims the step 1 label, so it needs no
        // brightening, and any other value does nothing.
        switch (step) {
            case 2:
                tvSecond.setAlpha(1.0f);
                break;
            case 3:
                tvThird.setAlpha(1.0f);
                break;
            case 4:
                tvForth.setAlpha(1.0f);
                break;
        }
    }

    private void resetText(TextView textView) {
    }

    public void step(int step, int state) {
        // Step numbers outside 1 to 4 are ignored, so no icon changes.
        switch (step) {
            case 1:
                showResult(statusFirst,state);
                break;
            case 2:
                showResult(statusSecond,state);
                break;
            case 3:
                showResult(statusThird,state);
                break;
            case 4:
                showResult(statusForth,state);
                break;
        }
    }

    public void showResult(ImageView view, int state) {
        // The icon becomes visible before the state is read, so an unknown state shows it with
        // whatever image it last held.
        view.setVisibility(VISIBLE);
        switch (state) {
            case 1:
                view.setImageResource(R.drawable.control_in_progress);
                break;
            // States 2 and 3 share the finished image; state 1 shows the in-progress image and
            // state 4 the error image.
            case 2:
                view.setImageResource(R.drawable.control_finish);
                break;
            case 3:
                view.setImageResource(R.drawable.control_finish);
                break;
            case 4:
                view.setImageResource(R.drawable.control_error);
                break;
        }
    }

    public void initView() {
        // Icon 1 is left visible and set to in progress, so a fresh run shows step 1 as active and
        // the other steps as pending.
        statusSecond.setVisibility(GONE);
        statusThird.setVisibility(GONE);
        statusForth.setVisibility(GONE);
        tvSecond.setAlpha(0.4f);
        tvThird.setAlpha(0.4f);
        tvForth.setAlpha(0.4f);
        showResult(statusFirst, 1);
    }
}
