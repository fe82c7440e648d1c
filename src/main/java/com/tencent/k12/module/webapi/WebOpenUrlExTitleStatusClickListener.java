/*
 * Click listener that runs only when the activity's web view exists. It reads a status number from
 * the tag of the share bar's centre title and puts it into a JSONObject under the key "status".
 */
package com.tencent.k12.module.webapi;

import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

class WebOpenUrlExTitleStatusClickListener implements View.OnClickListener {

    final WebOpenUrlActivityEx mActivity;

    WebOpenUrlExTitleStatusClickListener(WebOpenUrlActivityEx activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (mActivity.webView == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        // status stays 0 when the title view or its tag is missing, or when the tag is not a
        // String.
        int status = 0;
        TextView centerTitleView = mActivity.shareBar.getCenterTitleView();
        if (centerTitleView != null) {
            final Object tag = centerTitleView.getTag();
            if (tag != null && tag instanceof String) {
                // A String tag that is not a number, such as "on", makes parseInt throw
                // NumberFormatException, and nothing here catches it.
                status = Integer.parseInt((String) tag);
            }
        }
        try {
            obj.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
