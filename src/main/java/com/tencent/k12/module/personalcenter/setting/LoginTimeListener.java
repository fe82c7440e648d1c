/*
 * Writes the login time switch to the user store under k12_login_time, as 1 for on and 0 for off.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.UserDB;

class LoginTimeListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;
    LoginTimeListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean open) {
        UserDB.writeValue("k12_login_time", open ? 1 : 0);
        // Only turning the switch on shows the toast asking for an app restart; turning it off is
        // silent.
        if (open) {
            MiscUtils.showToast("需要重启 App");
        }
    }
}
