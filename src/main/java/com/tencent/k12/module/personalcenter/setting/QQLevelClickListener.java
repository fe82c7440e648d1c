/*
 * Launches the activity imported from the qqlevel module with an explicit intent when clicked,
 * using the developer settings screen as both the context and the launcher.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Intent;
import android.view.View;

import com.tencent.k12.module.qqlevel.QQLevelActivity;

class QQLevelClickListener implements View.OnClickListener {
    final DeveloperSettingsActivity activity;
    QQLevelClickListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, QQLevelActivity.class);
        activity.startActivity(intent);
    }
}
