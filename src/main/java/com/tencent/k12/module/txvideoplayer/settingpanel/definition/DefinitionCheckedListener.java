/*
 * Turns a checked radio button in the definition panel into a definition pick. Each button id maps
 * to an entry of the view's definitions array, and a clarity level is reported. Events for a
 * button becoming unchecked return early, so only the newly checked button acts.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel.definition;

import android.widget.CompoundButton;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class DefinitionCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final VideoDefinitionSettingView view;

    DefinitionCheckedListener(VideoDefinitionSettingView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        switch (buttonView.getId()) {
            // Report levels follow quality rather than array order. hd is definitions[1] and
            // reports 2, sd is definitions[0] and reports 1, and shd is definitions[2] and reports
            // 3.
            case R.id.rb_video_vod_hd_definition: // 高清
                view.notifyDefinitionSelected(view.definitions[1]);
                LiveVodViewReport.PlayerClarity.clickPlayClarity(2);
                break;
            case R.id.rb_video_vod_sd_definition: // 标清
                view.notifyDefinitionSelected(view.definitions[0]);
                LiveVodViewReport.PlayerClarity.clickPlayClarity(1);
                break;
            case R.id.rb_video_vod_shd_definition: // 超清
                view.notifyDefinitionSelected(view.definitions[2]);
                LiveVodViewReport.PlayerClarity.clickPlayClarity(3);
                break;
            default:
                // Any other button id is logged and ignored.
                LogUtils.e("VideoDefinitionSettingView", "not support");
        }
    }
}
