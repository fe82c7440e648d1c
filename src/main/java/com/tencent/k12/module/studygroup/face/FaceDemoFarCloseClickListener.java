/*
 * Click handler that tells the demo activity's camera helper to load the far/close model.
 */
package com.tencent.k12.module.studygroup.face;

import android.view.View;

class FaceDemoFarCloseClickListener implements View.OnClickListener {
    final FaceDemoActivity activity;

    FaceDemoFarCloseClickListener(FaceDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cameraHelper.loadFarCloseModel();
    }
}
