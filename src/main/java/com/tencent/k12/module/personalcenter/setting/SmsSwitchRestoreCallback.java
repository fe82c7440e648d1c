/*
 * Restores the SMS switch from the stored value in the bundle's return_string: only the exact
 * string "1" checks it, and any other value unchecks it.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.os.Bundle;

import com.tencent.k12.kernel.UserDB;

class SmsSwitchRestoreCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
        final LessonNoticeSwitchView view;
        SmsSwitchRestoreCallback(LessonNoticeSwitchView view) { this.view = view; }
            @Override
            public void onCallback(Bundle data) {
                // Having no bundle at all counts as checked, the same default that
                // SmsSwitchInitCallback uses.
                if (data != null) {
                    String value = data.getString("return_string");
                    if ("1".equals(value)) {
                        view.switchButton.setChecked(true);
                    } else {
                        view.switchButton.setChecked(false);
                    }
                } else {
                    view.switchButton.setChecked(true);
                }
            }
        }
