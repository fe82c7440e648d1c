/*
 * Maps this developer switch to the course-remind time limit in reverse: switching on lifts the
 * limit and switching off restores it.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.utils.MiscUtils;

class CourseRemindSwitchListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;
    CourseRemindSwitchListener(DeveloperSettingsActivity activity) { this.activity = activity; }
                @Override
                public void onChange(boolean isOpen) {
                    // The value is negated, so isOpen true passes false; the toast, shown only
                    // when turning on, warns that the flag is held in memory and resets on the
                    // next app start.
                    SettingUtil.setCourseRemindTimeLimit(!isOpen);
                    if (isOpen) {
                        MiscUtils.showToast("此设置为内存标志，下次启动app恢复默认值");
                    }
                }
            }
