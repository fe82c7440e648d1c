/*
 * Click listener on the PIP container. It forwards each click to the controller's current
 * OnClickListener, read at click time, and does nothing while none is set.
 */
package com.tencent.k12.module.audiovideo.pip;

import android.view.View;

class PipClickForwarder implements View.OnClickListener {

    final LivePIPController controller;

    PipClickForwarder(LivePIPController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.containerClickListener == null) {
            return;
        }
        controller.containerClickListener.onClick(v);
    }
}
