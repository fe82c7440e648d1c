/*
 * Starts DocumentSDActivity with an explicit intent when clicked, using the developer settings
 * screen as both the context and the launcher.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Intent;
import android.view.View;

class DocumentClickListener implements View.OnClickListener {
    final DeveloperSettingsActivity activity;
    DocumentClickListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DocumentSDActivity.class);
        activity.startActivity(intent);
    }
}
