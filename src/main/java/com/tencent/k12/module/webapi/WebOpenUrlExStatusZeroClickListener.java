/*
 * Click listener that builds the fixed JSON text {"index":0} and parses it into a JSONObject.
 * Unlike the index listener, it has no web view check and no stored index.
 */
package com.tencent.k12.module.webapi;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class WebOpenUrlExStatusZeroClickListener implements View.OnClickListener {

    final WebOpenUrlActivityEx mActivity;

    WebOpenUrlExStatusZeroClickListener(WebOpenUrlActivityEx activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        String param = String.format("{\"index\":%d}", 0);
        JSONObject obj = null;
        try {
            obj = new JSONObject(param);
        } catch (JSONException e) {
            // On a parse error the stack trace is printed and obj stays null.
            e.printStackTrace();
        }

    }
}
