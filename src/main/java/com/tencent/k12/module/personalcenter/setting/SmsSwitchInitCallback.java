/*
 * Sets the SMS switch from a locally stored value: "1" checks it, any other or missing string
 * unchecks it, and a null result bundle checks it.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.os.Bundle;

import com.tencent.k12.kernel.UserDB;

class SmsSwitchInitCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {
        final LessonNoticeSwitchView view;
        SmsSwitchInitCallback(LessonNoticeSwitchView view) { this.view = view; }
                            @Override
            public void onCallback(Bundle data) {
                // A null bundle defaults to checked, while a bundle without return_string gives
                // null and so unchecks the switch.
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
