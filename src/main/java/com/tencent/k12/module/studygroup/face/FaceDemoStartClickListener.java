package com.tencent.k12.module.studygroup.face;

import android.view.View;

class FaceDemoStartClickListener implements View.OnClickListener {
    final FaceDemoActivity activity;

    FaceDemoStartClickListener(FaceDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Start button handler. It calls the helper's startIdentify and nothing else.
        activity.cameraHelper.startIdentify();
    }
}
