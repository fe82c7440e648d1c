package com.tencent.k12.module.studygroup.face;

import android.view.View;

class FaceDemoStopClickListener implements View.OnClickListener {
    final FaceDemoActivity activity;

    FaceDemoStopClickListener(FaceDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Stop button handler. It calls the helper's stopPreview and nothing else.
        activity.cameraHelper.stopPreview();
    }
}
