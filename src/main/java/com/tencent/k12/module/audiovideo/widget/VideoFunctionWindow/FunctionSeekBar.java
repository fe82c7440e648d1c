/*
 * Reusable slider row that inflates view_function_seekbar into a horizontal LinearLayout: a left
 * icon, a SeekBar and a right icon. The inner SeekBar's own listener is always a
 * FunctionSeekBarListener. That listener relays each event to whatever seekBarListener is set at
 * that moment. Subclasses can therefore set their listener after inflation without touching the
 * SeekBar.
 */
package com.tencent.k12.module.audiovideo.widget.VideoFunctionWindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.tencent.k12.R;

public class FunctionSeekBar extends LinearLayout {

    private ImageView leftImageView = null;
    private ImageView rightImageView = null;
    private SeekBar progressSeekBar = null;
    /**
     * Package-private so FunctionSeekBarListener can read it on each event; while it is null,
     * events are dropped.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = null;

    public FunctionSeekBar(Context context) {
        super(context);
        initView();
    }

    public FunctionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Takes effect for the next event, because the relay reads the field each time; passing null
     * disconnects.
     */
    public void setSeekBarListener(SeekBar.OnSeekBarChangeListener seekBarListener){
        this.seekBarListener = seekBarListener;
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_function_seekbar, this);
        setOrientation(LinearLayout.HORIZONTAL);

        leftImageView = findViewById(R.id.seekbar_left_img);
        progressSeekBar = findViewById(R.id.progress_seekbar);
        rightImageView = findViewById(R.id.seekbar_right_img);

        // The relay is installed once here and never replaced.
        progressSeekBar.setOnSeekBarChangeListener(new FunctionSeekBarListener(this));
    }

    public void setLeftImage(int resId){
        // If the id was not found, leftImageView is null; the resulting exception is printed and
        // swallowed.
        try {
            leftImageView.setImageResource(resId);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void setRightImage(int resId){
        try {
            rightImageView.setImageResource(resId);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void setSeekBarProgress(int progress){
        // SeekBar clamps out-of-range values. A value that differs from the current one triggers
        // the relay with fromUser false.
        if(progressSeekBar!=null) {
            progressSeekBar.setProgress(progress);
        }
    }

}
