/*
 * Turns a speed radio button becoming checked into a speed change on the owning
 * VideoPlaySpeedSettingView, and reports which button was tapped.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.playspeed;

import android.widget.CompoundButton;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class PlaySpeedCheckedListener implements CompoundButton.OnCheckedChangeListener {


    /**
     * Reads the view's selectingPlaySpeed flag and speedValues array, and calls back into
     * onSpeedSelected.
     */
    final VideoPlaySpeedSettingView settingView;

    PlaySpeedCheckedListener(VideoPlaySpeedSettingView videoPlaySpeedSettingView) {
        this.settingView =  videoPlaySpeedSettingView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // set playRate
        if (!isChecked || settingView.selectingPlaySpeed) {
            // Only a button becoming checked by a tap applies a speed; uncheck events and the
            // panel showing the current speed are ignored.
            return;
        }

        // Each button id maps to a fixed index into speedValues, and the report code is that index
        // plus one. For example, the 1.25 button uses speedValues[2], which is 1.25f, and reports
        // clickPlayRate(3). The order of the array must match these cases.
        switch (buttonView.getId()) {
            case R.id.rb_vod_play_speed_0_8:
                settingView.onSpeedSelected(settingView.speedValues[0]);
                LiveVodViewReport.PlayerPlayRate.clickPlayRate(1);
                break;
            case R.id.rb_vod_play_speed_1:
                settingView.onSpeedSelected(settingView.speedValues[1]);
                LiveVodViewReport.PlayerPlayRate.clickPlayRate(2);
                break;
            case R.id.rb_vod_play_speed_1_25:
                settingView.onSpeedSelected(settingView.speedValues[2]);
                LiveVodViewReport.PlayerPlayRate.clickPlayRate(3);
                break;
            case R.id.rb_vod_play_speed_1_5:
                settingView.onSpeedSelected(settingView.speedValues[3]);
                LiveVodViewReport.PlayerPlayRate.clickPlayRate(4);
                break;
            case R.id.rb_vod_play_speed_2:
                settingView.onSpeedSelected(settingView.speedValues[4]);
                LiveVodViewReport.PlayerPlayRate.clickPlayRate(5);
                break;
            // An unknown id is only logged, so no speed is applied and the panel stays open.
            default:
                LogUtils.e("VideoPlaySpeedSettingView", "not support");
        }
    }
}
