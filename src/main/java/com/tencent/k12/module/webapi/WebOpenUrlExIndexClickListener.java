/*
 * Click listener holding a fixed index. On click, when the activity's web view exists, it formats
 * the index as JSON text and parses it into a JSONObject.
 */
package com.tencent.k12.module.webapi;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class WebOpenUrlExIndexClickListener implements View.OnClickListener {

    final WebOpenUrlActivityEx mActivity;
    final int mIndex;

    WebOpenUrlExIndexClickListener(WebOpenUrlActivityEx activity, int index) {
        mActivity = activity;
        mIndex = index;
    }

    @Override
    public void onClick(View v) {
        if (mActivity.webView == null) {
            return;
        }

        // %d writes the index as a bare number; for example, mIndex 3 gives {"index":3}.
        String param = String.format("{\"index\":%d}", mIndex);
        JSONObject obj = null;
        try {
            obj = new JSONObject(param);
        } catch (JSONException e) {
            // A parse error is only printed, and obj stays null.
            e.printStackTrace();
        }

    }
}
