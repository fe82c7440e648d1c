/*
 * Forwards every progress change of a BrightSeekBar to applyBrightness and then calls clickBright
 * with 1 for live and 2 otherwise. fromUser is ignored, so programmatic setProgress calls are
 * applied and counted too. Touch start and stop do nothing.
 */
package com.tencent.k12.module.audiovideo.widget.VideoFunctionWindow;

import android.widget.SeekBar;

import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class BrightSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final BrightSeekBar brightSeekBar;

    BrightSeekBarListener(BrightSeekBar brightSeekBar) {
        this.brightSeekBar = brightSeekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        brightSeekBar.applyBrightness(progress);

        LiveVodViewReport.PlayerSetting.clickBright(brightSeekBar.isLive ? 1 : 2);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
