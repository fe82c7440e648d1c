/*
 * Handles a confirming button of an EduCustomizedDialog: it closes the dialog and passes
 * {"onClick":"Ok"} to the callback captured at construction, the same string DialogOkClickListener
 * sends.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import android.content.DialogInterface;

import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase;

import org.json.JSONException;
import org.json.JSONObject;

class DialogConfirmClickListener implements EduCustomizedDialog.OnDialogBtnClickListener{
    final NativeMethodInvokeHelper.ShowDialogHandler helper;
    final IReactAndWebPluginBase.CallBack callBack;

    DialogConfirmClickListener(NativeMethodInvokeHelper.ShowDialogHandler helper, IReactAndWebPluginBase.CallBack callBack) {
        this.helper = helper;
        this.callBack = callBack;
    }

    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn v) {
        JSONObject json = new JSONObject();
        try {
            // The dismissal comes before the JSON is built, so the dialog closes even if put
            // throws; on a JSONException callBack gets no result.
            dialog.dismiss();
            json.put("onClick", "Ok");
            callBack.onResult(json.toString());
        } catch (JSONException e) {
        }
    }
}
