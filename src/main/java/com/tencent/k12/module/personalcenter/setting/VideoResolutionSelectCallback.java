/*
 * Callback for the playback quality picker. It saves the chosen value, converts it with
 * VideoDefinitionInfo to set the VOD player's default definition, and reports the change.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.edu.eduvodsdk.EduVodSDKMgr;
import com.tencent.edu.eduvodsdk.player.VideoDefinitionInfo;
import com.tencent.k12.kernel.report.Report;

class VideoResolutionSelectCallback implements SettingActivity.SelectCallback {
    final SettingClickListener listener;

    VideoResolutionSelectCallback(SettingClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelect(String value, String optionName, String id) {
        SettingUtil.saveVideoResolution(value);
        EduVodSDKMgr.getInstance().setDefaultVideoDefinition(VideoDefinitionInfo.getVideoDefinitionFrom(value));
        // The option id, not its display name, goes into the report.
        Report.reportk12("setting_quality_modify", "setting", Report.Action.CLICK, -1, id, null,null,0);
    }
}
