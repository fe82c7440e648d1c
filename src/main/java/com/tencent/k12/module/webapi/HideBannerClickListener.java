/*
 * On tap, hides the overlay layer, marks it suppressed, and then detaches it from the window
 * manager.
 */
package com.tencent.k12.module.webapi;

import android.view.View;

class HideBannerClickListener implements View.OnClickListener {
    final WebOpenUrlActivity activity;

    HideBannerClickListener(WebOpenUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.overlayLayer.setVisibility(View.GONE);
        this.activity.layerSuppressed = true;
        try{
            // A removal that throws, e.g. for a view that was never attached, is only printed, and
            // the hidden, suppressed state still applies.
            activity.windowManager.removeView(activity.overlayLayer);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
}
