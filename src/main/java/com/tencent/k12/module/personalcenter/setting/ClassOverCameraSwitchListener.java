/*
 * Persists each new state of this developer switch through SettingUtil.saveIsClassOverOpenCamera
 * and does nothing else.
 */
package com.tencent.k12.module.personalcenter.setting;

class ClassOverCameraSwitchListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;
    ClassOverCameraSwitchListener(DeveloperSettingsActivity activity) { this.activity = activity; }
                @Override
                public void onChange(boolean isOpen) {
                    SettingUtil.saveIsClassOverOpenCamera(isOpen);
                }
            }
