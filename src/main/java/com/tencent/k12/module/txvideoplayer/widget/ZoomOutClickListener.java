/*
 * Click handler that zooms the math sheet view out and hides the math little icon as INVISIBLE,
 * which keeps its layout space.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

class ZoomOutClickListener implements View.OnClickListener {
    final TXVideoPlayerLiveActivity activity;

    ZoomOutClickListener(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mathSheetView.doZoomOut();
        activity.mathLittleIconView.setVisibility(View.INVISIBLE);
    }
}
