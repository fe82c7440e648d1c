/*
 * On click, clears every entry in the shared CommonSharedPreferences instance and then shows a
 * toast confirming the clear.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.k12.common.storage.CommonSharedPreferences;
import com.tencent.k12.common.utils.MiscUtils;

class ClearSpClickListener implements View.OnClickListener {
    final DeveloperSettingsActivity activity;
    ClearSpClickListener(DeveloperSettingsActivity activity) { this.activity = activity; }
                @Override
                public void onClick(View v) {

                    // The clear runs before the toast, so the toast appears only after clear()
                    // returns without throwing.
                    CommonSharedPreferences.getInstance().clear();
                    MiscUtils.showToast("清除通用sp成功");
                }
            }
