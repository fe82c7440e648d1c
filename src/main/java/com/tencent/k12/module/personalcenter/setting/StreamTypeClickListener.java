/*
 * Opens StreamTypeActivity through its static start helper, taking the context from the clicked
 * view rather than from the held settings activity.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

import com.tencent.k12.module.personalcenter.setting.qwebrtc.StreamTypeActivity;

class StreamTypeClickListener implements View.OnClickListener {
    final DeveloperSettingsActivity activity;
    StreamTypeClickListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StreamTypeActivity.start(view.getContext());
    }
}
