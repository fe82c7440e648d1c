/*
 * Click listener that forwards a right title-button tap to the page as the "rightExtraBtnClicked"
 * JS event, the same as RightButtonClickListener.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import android.app.Activity;
import android.view.View;

import com.tencent.k12.module.webapi.WebOpenUrlActivity;

class WebRightButtonClickListener implements View.OnClickListener {
    final NativeMethodInvokeHelper.AddRightButtonHandler helper;
    final Activity activity;

    WebRightButtonClickListener(NativeMethodInvokeHelper.AddRightButtonHandler helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null activity or any other activity type makes the click do nothing.
        if (activity != null && activity instanceof WebOpenUrlActivity) {
            ((WebOpenUrlActivity) activity).dispatchJSEvent("rightExtraBtnClicked");
        }
    }
}
