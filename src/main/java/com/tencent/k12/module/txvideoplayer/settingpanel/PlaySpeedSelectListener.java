/*
 * Applies a play speed chosen in the speed panel to the player and to the control panel extension,
 * then closes the setting view.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel;

import com.tencent.k12.module.txvideoplayer.settingpanel.playspeed.VideoPlaySpeedSettingView;

class PlaySpeedSelectListener implements VideoPlaySpeedSettingView.OnClickPlaySpeedListener {

    final VideoSettingView settingView;

    PlaySpeedSelectListener(VideoSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void selectPlaySpeed(float playSpeed) {
        if (settingView.player != null) {
            // Speeds within 0.01 count as equal. Reselecting 1.0 while playing at 1.0 returns
            // without updating the control panel or hiding the view.
            if (Math.abs(settingView.player.getPlaySpeedRatio() - playSpeed) < 0.01) { // 速度误差0.01
                return;
            }
            settingView.player.setPlaySpeedRatio(playSpeed);
            // The rate is stored as text; 1.5f becomes "1.5". With a null player, the control
            // panel update and the hide still run.
            settingView.currentRate = String.valueOf(playSpeed);
        }
        if (settingView.controlPanelExt != null) {
            settingView.controlPanelExt.setSelectPlaySpeed(playSpeed);
        }
        settingView.hide();
    }
}
