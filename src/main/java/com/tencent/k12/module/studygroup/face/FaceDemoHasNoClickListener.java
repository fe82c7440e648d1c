/*
 * Click handler that tells the demo activity's camera helper to load the has/no model.
 */
package com.tencent.k12.module.studygroup.face;

import android.view.View;

class FaceDemoHasNoClickListener implements View.OnClickListener {
    final FaceDemoActivity activity;

    FaceDemoHasNoClickListener(FaceDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cameraHelper.loadHasNoModel();
    }
}
