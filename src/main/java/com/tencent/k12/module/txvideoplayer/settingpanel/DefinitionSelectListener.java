/*
 * Applies a definition picked in the definition panel to the player held by the setting view,
 * writes the new values into the setting view's shared fields, and then closes the panel. While
 * the setting view's definitionChanged flag is false, a pick is only logged as a warning, and the
 * panel still closes.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.module.txvideoplayer.settingpanel.definition.VideoDefinitionSettingView;

class DefinitionSelectListener implements VideoDefinitionSettingView.OnClickDefinitionListener {

    final VideoSettingView settingView;

    DefinitionSelectListener(VideoSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void selectDefinition(String defn) {
        if (settingView.definitionChanged) {
            if (settingView.player != null) {
                // Picking the definition that is already playing returns early. The panel stays
                // open, and no toast or switch happens.
                if (TextUtils.equals(defn, settingView.player.getPlayingDefinition().getDefn())) {
                    return;
                }
                // currentDefinition receives the player's display string, which the toast shows.
                // The raw code goes to selectedDefinitionText.
                settingView.currentDefinition = settingView.player.getDefinitionString(defn);
                settingView.selectedDefinitionText = defn;
                ToastUtils.showTopToast("正在切换至" + settingView.currentDefinition + "，请稍候");
                settingView.player.changeVideoDefinition(defn);
                settingView.notifyChangeDefinitionText();
            }
        } else {
            LogUtils.w("VideoSettingView", "can't change Definition now, because enableChangeDef is false");
        }
        settingView.hide();
    }
}
