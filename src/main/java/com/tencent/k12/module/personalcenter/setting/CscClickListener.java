/*
 * Starts CSCContentActivity when clicked, with the developer settings screen supplying both the
 * explicit intent's context and the startActivity call.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Intent;
import android.view.View;

class CscClickListener implements View.OnClickListener {
    final DeveloperSettingsActivity activity;
    CscClickListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CSCContentActivity.class);
        activity.startActivity(intent);
    }
}
