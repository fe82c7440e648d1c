/*
 * Loads the address typed into the web test activity's input field into its web view after
 * trimming whitespace; an empty or all-blank input shows a toast instead.
 */
package com.tencent.k12.module;

import android.text.TextUtils;
import android.view.View;

import com.tencent.k12.common.utils.MiscUtils;

class WebTestClickListener implements View.OnClickListener
{
    final WebTestActivity activity;


    WebTestClickListener(WebTestActivity activityToRun) {
        activity = activityToRun;
    }

    @Override
    public void onClick(View v) {
        String urlStr = activity.urlInput.getText().toString().trim();
        if (TextUtils.isEmpty(urlStr)) {
            MiscUtils.showToast("输入不能为空");
        } else {
            activity.webView.loadUrl(urlStr);
        }
    }
}
