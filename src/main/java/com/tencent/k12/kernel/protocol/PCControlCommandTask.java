/*
 * Applies one checkbox or button change from the PC, matched by exact control name. It can switch
 * the test environment through SettingUtil, force debug mode and open developer settings, or hold
 * and release a screen wake lock. The lock is kept in the shared field
 * AndroidDebugAndDevelopHelper.wakeLock, so it is created on first use and reused on later
 * toggles.
 */
package com.tencent.k12.kernel.protocol;

import android.content.Context;
import android.os.PowerManager;

import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.personalcenter.setting.DeveloperSettingsActivity;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;

class PCControlCommandTask implements Runnable {
    final PCCommandListener listener;
    final String cmd;
    final boolean enable;

    PCControlCommandTask(PCCommandListener listener, String cmd, boolean enable) {
        this.listener = listener;
        this.cmd = cmd;
        this.enable = enable;
    }

    @Override
    public void run() {
        if (cmd.equals("enter_wns_test_env")) {
            SettingUtil.enterWnsTestEnvironment(enable);
        } else if (cmd.equals("open_dev_setting")) {
            // This branch ignores enable, since the control is declared as a button.
            // BuildDef.debug is set to true before the settings activity starts.
            BuildDef.debug = true;
            DeveloperSettingsActivity.startActivity();
        } else if (cmd.equals("keep_screen_on")) {
            if (enable) {
                MiscUtils.showToast("APP前台时屏幕常亮");
                // Reuse a lock from an earlier toggle; otherwise build a dim-screen wake lock from
                // the application's PowerManager and store it so the off branch can release it.
                if (AndroidDebugAndDevelopHelper.wakeLock != null) {
                    AndroidDebugAndDevelopHelper.wakeLock.acquire();
                } else {
                    final PowerManager lPowerManager = (PowerManager) AppRunTime.getInstance().getApplication().getSystemService(Context.POWER_SERVICE);
                    AndroidDebugAndDevelopHelper.wakeLock = lPowerManager.newWakeLock(
                            PowerManager.SCREEN_DIM_WAKE_LOCK, "EduKeepScreenOn");
                    AndroidDebugAndDevelopHelper.wakeLock.acquire();
                }
            } else if (AndroidDebugAndDevelopHelper.wakeLock != null) {
                AndroidDebugAndDevelopHelper.wakeLock.release();
                MiscUtils.showToast("取消屏幕常亮");
            }
        }
    }
}
