/*
 * Handles the Cancel button of an EduCustomizedDialog: it closes the dialog and passes the JSON
 * string {"onClick":"Cancel"} to the plugin callback captured at construction.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase;

import org.json.JSONException;
import org.json.JSONObject;

class DialogCancelClickListener implements EduCustomizedDialog.OnDialogBtnClickListener{
    final NativeMethodInvokeHelper.ShowDialogHandler helper;
    final IReactAndWebPluginBase.CallBack callBack;

    DialogCancelClickListener(NativeMethodInvokeHelper.ShowDialogHandler helper, IReactAndWebPluginBase.CallBack callBack) {
        this.helper = helper;
        this.callBack = callBack;
    }


    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn v) {
        JSONObject json = new JSONObject();
        try {
            // Dismissing first means the dialog closes even if building the JSON throws; a
            // JSONException is caught here, and callBack then receives nothing.
            dialog.dismiss();
            json.put("onClick", "Cancel");
            callBack.onResult(json.toString());
        } catch (JSONException e) {
        }
    }
}
