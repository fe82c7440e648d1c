/*
 * Forwards each click on the view it is attached to to the held AboutAppActivity's
 * handleDebugClick.
 */
package com.tencent.k12.module.personalcenter.setting;

import android.view.View;

class AboutAppClickListener implements View.OnClickListener {

    final AboutAppActivity activity;

    AboutAppClickListener(AboutAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.handleDebugClick();
    }
}
