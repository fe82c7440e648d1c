/*
 * Passes each click directly to the vote area's doZoomIn and holds only the area reference.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.view.View;

class VoteAreaZoomInClickListener implements View.OnClickListener {
    final VoteAreaView area;

    VoteAreaZoomInClickListener(VoteAreaView area) {
        this.area = area;
    }
    @Override
    public void onClick(View v) {
        area.doZoomIn();
    }
}
