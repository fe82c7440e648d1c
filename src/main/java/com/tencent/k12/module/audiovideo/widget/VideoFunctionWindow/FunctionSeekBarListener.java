/*
 * Relay installed on FunctionSeekBar's inner SeekBar. Each of the three callbacks reads the
 * owner's seekBarListener at call time and passes the same arguments on, or does nothing when no
 * listener is set.
 */
package com.tencent.k12.module.audiovideo.widget.VideoFunctionWindow;

import android.widget.SeekBar;

class FunctionSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final FunctionSeekBar seekBar;

    FunctionSeekBarListener(FunctionSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(this.seekBar.seekBarListener != null){
            // this.seekBar is the owning FunctionSeekBar, while the parameter seekBar is the
            // Android SeekBar that raised the event.
            this.seekBar.seekBarListener.onProgressChanged(seekBar,progress,fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if(this.seekBar.seekBarListener != null){
            this.seekBar.seekBarListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(this.seekBar.seekBarListener != null){
            this.seekBar.seekBarListener.onStopTrackingTouch(seekBar);
        }
    }
}
