/*
 * Click handler for the picture-in-picture container. It calls handlePIPUIChange(false, false)
 * only when PIP is enabled, visible and allowed all at once; otherwise the click does nothing.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.module.audiovideo.pip.LivePIPController;

class PipContainerClickListener implements LivePIPController.OnClickListener {
    final ClassroomActivity activity;

    PipContainerClickListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.pipEnabled && this.activity.pipVisible && this.activity.pipAllowed) {
            this.activity.handlePIPUIChange(false, false);
        }
    }
}
