/*
 * Starts WebTestActivity with an explicit intent when clicked, using the held developer settings
 * screen as both the intent's context and the caller of startActivity.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Intent;
import android.view.View;

import com.tencent.k12.module.WebTestActivity;

class WebTestClickListener implements View.OnClickListener {
    final DeveloperSettingsActivity activity;
    WebTestClickListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebTestActivity.class);
        activity.startActivity(intent);
    }
}
