/*
 * Saves the tiny environment chosen in a radio group of TinyControlActivity, mapping the three env
 * buttons to stored values 0, 1 and 2.
 */
package com.tencent.k12.module.push.tinypush;

import android.widget.RadioGroup;

import com.tencent.k12.R;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;

class TinyEnvRadioListener implements RadioGroup.OnCheckedChangeListener {

    final TinyControlActivity activity;

    TinyEnvRadioListener(TinyControlActivity tinyControlActivity) {
        this.activity = tinyControlActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any checked id outside the three buttons, such as -1 on a cleared group, leaves the
        // saved env unchanged.
        if(checkedId == R.id.tiny_env_type_0){
            SettingUtil.setTinyEnv(0);
        }else if(checkedId == R.id.tiny_env_type_1){
            SettingUtil.setTinyEnv(1);
        }else if(checkedId == R.id.tiny_env_type_2){
            SettingUtil.setTinyEnv(2);
        }
    }
}
