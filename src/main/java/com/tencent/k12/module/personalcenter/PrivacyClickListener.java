/*
 * Opens the privacy page on every click, with no report and no login check.
 */
package com.tencent.k12.module.personalcenter;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;

class PrivacyClickListener implements View.OnClickListener
{
    final HomePageMyHomeLayoutView homeView;
    PrivacyClickListener(HomePageMyHomeLayoutView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onClick(View v)
    {
        LocalUri.openPage("https://tutoring.example/act/privacy.html ");
    }
}
