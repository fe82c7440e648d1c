/*
 * Saves the stream mode whenever the radio selection changes, turning the checked button id into
 * an int code through SettingUtil.setStreamType.
 */
package com.tencent.k12.module.personalcenter.setting.qwebrtc;

import android.widget.RadioGroup;

import com.tencent.k12.R;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;

class StreamTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final StreamTypeActivity activity;

    StreamTypeCheckListener(StreamTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Codes: openSdk 0, webrtc 1, qwebrtc 2, flv 3, rtmp 4, hls 5. Any other id, including the
        // default button, saves -1, and StreamTypeActivity displays -1 as the default choice.
        if (checkedId == R.id.rb_stream_openSdk) {
            SettingUtil.setStreamType(0);
        } else if (checkedId == R.id.rb_stream_webrtc) {
            SettingUtil.setStreamType(1);
        } else if (checkedId == R.id.rb_stream_qwebrtc) {
            SettingUtil.setStreamType(2);
        } else if (checkedId == R.id.rb_stream_flv) {
            SettingUtil.setStreamType(3);
        } else if (checkedId == R.id.rb_stream_rtmp) {
            SettingUtil.setStreamType(4);
        } else if (checkedId == R.id.rb_stream_hls) {
            SettingUtil.setStreamType(5);
        } else {
            SettingUtil.setStreamType(-1);
        }
    }
}
