/*
 * Turns a tap on the centered title into a centerTitleClicked JS event whose status comes from the
 * title view's tag.
 */
package com.tencent.k12.module.webapi;

import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标题栏中间文字的点击监听器
 *
 */
class CenterTitleClickListener implements View.OnClickListener {
    final WebOpenUrlActivity activity;

    CenterTitleClickListener(WebOpenUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before a web view exists are ignored.
        if (activity.webView == null) {
            return;
        }

        JSONObject params = new JSONObject();
        int status = 0;
        TextView centerTitle = activity.shareActionBar.getCenterTitleView();
        if (centerTitle != null) {
            // A String tag such as "2" gives status 2. With no title view, no tag, or a tag that
            // is not a String, the status stays 0.
            Object tag = centerTitle.getTag();
            if (tag != null && tag instanceof String) {
                status = Integer.parseInt((String) tag);
            }
        }

        try {
            params.put("status", status);
            activity.webView.dispatchJsEvent("centerTitleClicked", params, new JSONObject());
        } catch (JSONException exp) {
            exp.printStackTrace();
        }
    }
}
