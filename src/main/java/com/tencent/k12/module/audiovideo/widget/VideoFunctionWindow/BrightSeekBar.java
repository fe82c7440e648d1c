/*
 * Brightness slider built on FunctionSeekBar. Progress changes reach applyBrightness through
 * BrightSeekBarListener and set the activity window's brightness to progress / 100. The slider
 * position is re-read from the window's screenBrightness at construction and on every visibility
 * change, so it follows changes made elsewhere.
 */
package com.tencent.k12.module.audiovideo.widget.VideoFunctionWindow;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.common.misc.ScreenBrightnessSetting;

public class BrightSeekBar extends FunctionSeekBar
{
    private float screenBrightness = 0;
    /**
     * Read by BrightSeekBarListener to pick the clickBright argument: 1 when true, 2 when false.
     */
    boolean isLive;

    public BrightSeekBar(Context context) {
        super(context);
        initView();
    }

    public BrightSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        syncBrightness();
    }

    private void initView() {
        setLeftImage(R.drawable.ico_bright_min);
        setRightImage(R.drawable.ico_bright_max);
        // The listener is set before syncBrightness, so the initial programmatic progress also
        // passes through BrightSeekBarListener, which applies it and calls clickBright.
        setSeekBarListener(new BrightSeekBarListener(this));
        syncBrightness();
    }

    final void applyBrightness(int progress)
    {
        if (getContext() instanceof Activity)
        {
            Activity activity = (Activity) getContext();
            // For example, progress 40 gives 0.4f. A context that is not an Activity makes this a
            // no-op.
            ScreenBrightnessSetting.setActivityScreenBrightness(activity.getWindow(), progress / 100.f);
        }
    }

    private void syncBrightness() {
        // Unlike applyBrightness, this casts without a check, so the context must be an Activity.
        Activity activity = (Activity) getContext();
        screenBrightness = activity.getWindow().getAttributes().screenBrightness;
        // A brightness of 0.5f gives progress 50. The window default of -1 gives -100, which
        // SeekBar clamps to its minimum.
        setSeekBarProgress((int)(100 * screenBrightness));
    }

    public void setIsLive(final boolean isLive) {
        this.isLive = isLive;
    }
}
