/*
 * Click listener that sends a "rightExtraBtnClicked" event to the page's JavaScript when the right
 * title button is tapped.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import android.app.Activity;
import android.view.View;

import com.tencent.k12.module.webapi.WebOpenUrlActivity;

class RightButtonClickListener implements View.OnClickListener {
    final NativeMethodInvokeHelper.AddRightButtonHandler helper;
    final Activity activity;

    RightButtonClickListener(NativeMethodInvokeHelper.AddRightButtonHandler helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored unless the activity is a WebOpenUrlActivity, the type that provides
        // dispatchJSEvent.
        if (activity != null && activity instanceof WebOpenUrlActivity) {
            ((WebOpenUrlActivity) activity).dispatchJSEvent("rightExtraBtnClicked");
        }
    }
}
