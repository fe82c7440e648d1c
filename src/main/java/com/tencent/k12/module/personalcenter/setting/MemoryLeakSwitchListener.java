/*
 * Toggles memory-leak inspection from a developer switch and stores the state as "1" or "0" under
 * the debugleak preference. Turning it on starts LeakInspectHelper.inspectMemoryLeak() only if the
 * stored flag was not already 1. Turning it off saves 0 and then exits the app process.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.memoryleak.LeakInspectHelper;

class MemoryLeakSwitchListener implements DeveloperSettingsActivity.OnSwitchChangeListener {
    final DeveloperSettingsActivity activity;
    MemoryLeakSwitchListener(DeveloperSettingsActivity activity) { this.activity = activity; }
                    @Override
                    public void onChange(boolean isOpen) {
                        if (isOpen) {

                            // The stored value must parse as an integer; a non-numeric value makes
                            // Integer.parseInt throw NumberFormatException.
                            int flag = Integer.parseInt(activity.getPreference("debugleak", "debugleak"));
                            if (flag != 1) {
                                LeakInspectHelper.inspectMemoryLeak();
                            }
                            activity.putPreference("debugleak", "debugleak", "1");
                        } else {

                            activity.putPreference("debugleak", "debugleak", "0");
                            LogUtils.i("DeveloperSettingsActivity", "setting system exit");
                            MiscUtils.exitAppProcress();
                        }
                    }
                }
