/*
 * Click handler that asks the controller's message session to reset its input zone; if no session
 * is set, the click does nothing.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.view.View;

class InputZoneResetClickListener implements View.OnClickListener {
    final ExamController controller;

    InputZoneResetClickListener(final ExamController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(final View view) {
        if (this.controller.msgSession != null) {
            this.controller.msgSession.resetInputZone();
        }
    }
}
