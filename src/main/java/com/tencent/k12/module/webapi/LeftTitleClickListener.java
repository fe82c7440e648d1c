/*
 * Handles a tap on the left title. It runs normal back handling unless the page has asked to
 * intercept back. In that case the page gets a leftTitleClicked event and a new back intercept is
 * started.
 */
package com.tencent.k12.module.webapi;

import android.view.View;

import org.json.JSONObject;

class LeftTitleClickListener implements View.OnClickListener {
    final WebOpenUrlActivity activity;

    LeftTitleClickListener(WebOpenUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.interceptedBack) {
            activity.handleBack();
            return;
        }
        JSONObject params = new JSONObject();
        activity.webView.dispatchJsEvent("leftTitleClicked", params, new JSONObject());
        activity.startBackIntercept();
    }
}
