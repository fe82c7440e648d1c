/*
 * Drives one button that toggles the environment-code edit box between editing and saving, and
 * stores the code through TdeEnvUtil when saving.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.tde.TdeEnvUtil;

/**
 * 环境码按钮：编辑中时解析并保存输入的环境码，否则进入编辑
 */
class TdeEnvCodeClickListener implements View.OnClickListener {
    final TestEnvironmentActivity activity;

    TdeEnvCodeClickListener(TestEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The edit box's clickability doubles as the mode flag: if it is clickable the box is
        // being edited, so this click saves.
        if (activity.tdeCodeEdit.isClickable()) {
            String code = activity.tdeCodeEdit.getText().toString();
            // The code, its token and the environment name are all stored from the same text
            // before the box is locked again.
            TdeEnvUtil.setTdeEnvCode(code);
            TdeEnvUtil.setTdeEnvCodeToken(activity.extractToken(code));
            TdeEnvUtil.setTdeEnvName(activity.getTokenEnvName(code));
            activity.tdeCodeEdit.setClickable(false);
            activity.tdeCodeEdit.setFocusableInTouchMode(false);
            // The button label now shows the token taken from the saved code.
            activity.tdeStateButton.setText(String.format("编辑环境码\n%s", activity.extractToken(code)));
            MiscUtils.showToast("切换环境成功，需要重启app生效");
        } else {
            // Unlocking the box and relabelling the button send the next click down the save
            // branch.
            activity.tdeCodeEdit.setClickable(true);
            activity.tdeCodeEdit.setFocusableInTouchMode(true);
            activity.tdeStateButton.setText("解析保存环境码");
        }
    }
}
