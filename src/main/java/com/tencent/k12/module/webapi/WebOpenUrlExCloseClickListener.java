/*
 * On click, hides the activity's mask layer and sets its skipMaskRestore flag to true.
 */
package com.tencent.k12.module.webapi;

import android.view.View;

class WebOpenUrlExCloseClickListener implements View.OnClickListener {

    final WebOpenUrlActivityEx mActivity;

    WebOpenUrlExCloseClickListener(WebOpenUrlActivityEx activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.maskLayer.setVisibility(View.GONE);
        mActivity.skipMaskRestore = true;
    }
}
