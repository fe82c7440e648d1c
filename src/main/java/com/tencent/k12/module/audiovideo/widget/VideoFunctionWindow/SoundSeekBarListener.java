/*
 * Forwards every progress change of a SoundSeekBar to applyVolume and then calls clickVolume with
 * 1 for live and 2 otherwise. fromUser is ignored, so programmatic changes count too. Touch start
 * and stop do nothing.
 */
package com.tencent.k12.module.audiovideo.widget.VideoFunctionWindow;

import android.widget.SeekBar;

import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class SoundSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SoundSeekBar soundSeekBar;

    SoundSeekBarListener(SoundSeekBar soundSeekBar) {
        this.soundSeekBar = soundSeekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        soundSeekBar.applyVolume(progress);

        LiveVodViewReport.PlayerSetting.clickVolume(soundSeekBar.isLive ? 1 : 2);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
