/*
 * On click, opens the system settings screen from the live player activity and then dismisses its
 * error dialog, which must already exist.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final TXVideoPlayerLiveActivity activity;

    SettingsClickListener(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent netSetIntent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(netSetIntent);
        activity.errorDialog.dismiss();
    }
}
