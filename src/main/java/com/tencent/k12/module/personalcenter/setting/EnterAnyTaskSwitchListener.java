/*
 * Applies the developer switch for entering any task: the value is saved through SettingUtil and
 * also copied into the static DeveloperSettingsActivity.enterAnyTaskCached field.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.utils.MiscUtils;

class EnterAnyTaskSwitchListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;
    EnterAnyTaskSwitchListener(DeveloperSettingsActivity activity) { this.activity = activity; }
                @Override
                public void onChange(boolean isOpen) {
                    SettingUtil.saveIsEnterAnyTask(isOpen);
                    DeveloperSettingsActivity.enterAnyTaskCached = isOpen;
                    // The toast appears only when enabling; it asks the user to refresh the list
                    // and says the flag resets on the next launch.
                    if (isOpen) {
                        MiscUtils.showToast("请重新刷新列表才可生效. (此设置为内存标志，下次启动app恢复默认值)");
                    }
                }
            }
