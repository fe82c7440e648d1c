/*
 * Forwards a zoom-in button click to the full-screen view's zoomInListener; when no listener is
 * set, the click does nothing.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

class ZoomInClickListener implements View.OnClickListener {
    final FullScreenOperationView operationView;

    ZoomInClickListener(FullScreenOperationView operationView) {
        super();
        this.operationView = operationView;
    }

    @Override
    public void onClick(View view) {
        if(this.operationView.zoomInListener != null) {
            this.operationView.zoomInListener.onClickZoomIn();
        }
    }
}
