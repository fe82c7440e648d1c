/*
 * Launches K12CocosActivity when clicked, using the developer settings screen as the explicit
 * intent's context and as the caller of startActivity.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.content.Intent;
import android.view.View;

import com.tencent.k12.subprocess.java.K12CocosActivity;

class CocosClickListener implements View.OnClickListener {
    final DeveloperSettingsActivity activity;
    CocosClickListener(DeveloperSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, K12CocosActivity.class);
        activity.startActivity(intent);
    }
}
