package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

class ZoomInClickListener implements View.OnClickListener {
    final FullScreenOperationView other;

    ZoomInClickListener(FullScreenOperationView operationView) {
        super();
        this.other = operationView;
    }

    @Override
    public void onClick(View view) {
        // Clicks before a zoom-in listener is set do nothing.
        if(this.other.zoomInListener != null) {
            this.other.zoomInListener.onClickZoomIn();
        }
    }
}
