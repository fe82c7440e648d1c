/*
 * Handles the Ok button of an EduCustomizedDialog by closing it and sending {"onClick":"Ok"} as a
 * string to the plugin callback given at construction.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase;

import org.json.JSONException;
import org.json.JSONObject;

class DialogOkClickListener implements EduCustomizedDialog.OnDialogBtnClickListener{
    final NativeMethodInvokeHelper.ShowDialogHandler helper;
    final IReactAndWebPluginBase.CallBack callBack;

    DialogOkClickListener(NativeMethodInvokeHelper.ShowDialogHandler helper, IReactAndWebPluginBase.CallBack callBack) {
        this.helper = helper;
        this.callBack = callBack;
    }


    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn v) {
        JSONObject json = new JSONObject();
        try {
            // Because dismiss runs before the JSON is built, a JSONException still leaves the
            // dialog closed, but the catch means callBack is never called.
            dialog.dismiss();
            json.put("onClick", "Ok");
            callBack.onResult(json.toString());
        } catch (JSONException e) {
        }
    }
}
