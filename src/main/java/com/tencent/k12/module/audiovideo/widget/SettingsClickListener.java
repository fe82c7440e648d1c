/*
 * Opens the system settings screen from the network error dialog, then dismisses that dialog. The
 * intent uses the general settings action, not a Wi-Fi specific one.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    private final ClassroomActivity activity;

    SettingsClickListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent wifiSettingsIntent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(wifiSettingsIntent);
        activity.networkErrorDialog.dismiss();
    }
}
