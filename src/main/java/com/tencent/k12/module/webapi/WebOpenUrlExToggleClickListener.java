/*
 * Back button handler. Without back interception it goes back or finishes at once; with
 * interception it calls waitJsBackResponse instead.
 */
package com.tencent.k12.module.webapi;

import android.view.View;

class WebOpenUrlExToggleClickListener implements View.OnClickListener {

    final WebOpenUrlActivityEx mActivity;

    WebOpenUrlExToggleClickListener(WebOpenUrlActivityEx activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!mActivity.backIntercepted) {
            mActivity.goBackOrFinish();
            return;
        }


        mActivity.waitJsBackResponse();
    }
}
