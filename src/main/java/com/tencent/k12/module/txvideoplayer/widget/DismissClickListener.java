/*
 * Dismisses the live player activity's error dialog on click; errorDialog must already be set when
 * this runs.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final TXVideoPlayerLiveActivity activity;

    DismissClickListener(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorDialog.dismiss();
    }
}
