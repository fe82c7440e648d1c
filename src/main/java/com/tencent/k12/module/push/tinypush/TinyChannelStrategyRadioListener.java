/*
 * Saves the tiny channel strategy chosen in a radio group of TinyControlActivity, mapping the
 * three type buttons to stored values 0, 1 and 2.
 */
package com.tencent.k12.module.push.tinypush;

import android.widget.RadioGroup;

import com.tencent.k12.R;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;

class TinyChannelStrategyRadioListener implements RadioGroup.OnCheckedChangeListener {
    final TinyControlActivity activity;

    TinyChannelStrategyRadioListener(TinyControlActivity tinyControlActivity) {
        this.activity = tinyControlActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any other checked id, including the -1 RadioGroup passes when the selection is cleared,
        // matches no branch and stores nothing.
        if(checkedId == R.id.tiny_control_type_0){
            SettingUtil.setTinyChannelStrategy(0);
        }else if(checkedId == R.id.tiny_control_type_1){
            SettingUtil.setTinyChannelStrategy(1);
        }else if(checkedId == R.id.tiny_control_type_2){
            SettingUtil.setTinyChannelStrategy(2);
        }
    }
}
