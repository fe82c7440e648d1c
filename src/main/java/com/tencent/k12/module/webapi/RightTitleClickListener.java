/*
 * Handles a tap on the right title by sending the page a rightTitleClicked event whose params are
 * {"index":0}.
 */
package com.tencent.k12.module.webapi;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class RightTitleClickListener implements View.OnClickListener {
    final WebOpenUrlActivity activity;

    RightTitleClickListener(WebOpenUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The index is always 0 here, while RightTitleIndexClickListener sends the same event with
        // other indices.
        String argsStr = String.format("{\"index\":%d}", 0);
        try {
            JSONObject params = new JSONObject(argsStr);
            activity.webView.dispatchJsEvent("rightTitleClicked", params, new JSONObject());
        } catch (JSONException exp) {
            exp.printStackTrace();
        }
    }
}
