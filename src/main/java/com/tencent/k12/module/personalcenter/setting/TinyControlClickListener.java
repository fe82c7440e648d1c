/*
 * Opens TinyControlActivity from the push module with an explicit intent when clicked, using the
 * developer settings screen as both the intent's context and the launcher.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Intent;
import android.view.View;

import com.tencent.k12.module.push.tinypush.TinyControlActivity;

class TinyControlClickListener implements View.OnClickListener {
    final DeveloperSettingsActivity activity;
    TinyControlClickListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TinyControlActivity.class);
        activity.startActivity(intent);
    }
}
