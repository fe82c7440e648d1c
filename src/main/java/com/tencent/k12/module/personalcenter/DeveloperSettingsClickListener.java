/*
 * Starts DeveloperSettingsActivity directly, with no report and no login check, and ignores the
 * clicked view.
 */
package com.tencent.k12.module.personalcenter;

import android.view.View;

import com.tencent.k12.module.personalcenter.setting.DeveloperSettingsActivity;

class DeveloperSettingsClickListener implements View.OnClickListener
{
    final HomePageMyHomeLayoutView homeView;
    DeveloperSettingsClickListener(HomePageMyHomeLayoutView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onClick(View v)
    {
        DeveloperSettingsActivity.startActivity();
    }
}
