/*
 * Sends a rightTitleClicked event carrying the index fixed at construction. Several right-side
 * buttons share one event name, and the page tells them apart by index.
 */
package com.tencent.k12.module.webapi;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class RightTitleIndexClickListener implements View.OnClickListener {
    final WebOpenUrlActivity activity;
    final int index;

    RightTitleIndexClickListener(WebOpenUrlActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView == null) {
            // Clicks before a web view exists are ignored.
            return;
        }

        // For example, index 2 formats to {"index":2}.
        String argsStr = String.format("{\"index\":%d}", index);
        try {
            JSONObject params = new JSONObject(argsStr);
            activity.webView.dispatchJsEvent("rightTitleClicked", params, new JSONObject());
        } catch (JSONException exp) {
            exp.printStackTrace();
        }
    }
}
