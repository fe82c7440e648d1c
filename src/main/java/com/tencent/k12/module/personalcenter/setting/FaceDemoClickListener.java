/*
 * Opens the face demo activity when clicked, building an explicit intent from the held developer
 * settings screen and starting it from that same screen.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Intent;
import android.view.View;

import com.tencent.k12.module.studygroup.face.FaceDemoActivity;

class FaceDemoClickListener implements View.OnClickListener {
    final DeveloperSettingsActivity activity;
    FaceDemoClickListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FaceDemoActivity.class);
        activity.startActivity(intent);

    }
}
