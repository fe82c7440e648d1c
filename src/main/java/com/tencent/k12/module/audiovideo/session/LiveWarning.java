/*
 * Builds and shows the user message for a failed live-room creation. getLiveWarningMsg picks a
 * description, taken from ErrorMsgDescCenter for the return code, else from the JSON "msg" field
 * or the raw retMessage, else from a default string resource. It then appends a bracketed code
 * made from the error module and the return code. handleCreateFail shows the message in a
 * one-button dialog that finishes the activity on dismiss, or as a short toast when a dialog
 * cannot be shown.
 */
package com.tencent.k12.module.audiovideo.session;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.av.ErrorModule;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.commonview.activity.BaseActivity;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.module.errormsg.ErrorMsgDescCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveWarning {
    private static final String TAG = "EduLive.LiveWarning";

    public static void handleCreateFail(Context context, EduLiveEvent.RoomCreateError error, boolean isActivityExist) {
        String errorMsg = getLiveWarningMsg(context, error);
        // A dialog is used only when the context is a BaseActivity that is not destroyed and the
        // caller also reports the activity as existing; otherwise a toast is shown.
        boolean isActivityAlive = context instanceof BaseActivity && !((BaseActivity) context).isActivityDestroyed();
        // 如果无法显示弹框就显示Toast
        if (isActivityAlive && isActivityExist) {
            showDialog(context, errorMsg);
        } else {
            MiscUtils.showShortToast(errorMsg);
        }
    }

    public static String getLiveWarningMsg(Context context, EduLiveEvent.RoomCreateError error) {
        String errorCode;
        // The code is a prefix chosen by module, then "3-", the return code, "." and the module
        // ordinal: TIMLogin with retCode 1001 gives "073-1001." followed by TIMLogin's ordinal.
        if (error.errorModule == ErrorModule.GetTlsPrivilegeKey || error.errorModule == ErrorModule.GetLoginSig
                || error.errorModule == ErrorModule.LebGetLiveStreamUrl) {
            errorCode = "01";
        } else if (error.errorModule == ErrorModule.TIMLogin) {
            errorCode = "07";
        } else {
            errorCode = "05";
        }
        errorCode += "3";
        errorCode += "-";
        errorCode += error.retCode;
        errorCode += ".";
        // Ordinal follows the declaration order of ErrorModule, so reordering that enum changes
        // the codes users see.
        errorCode += error.errorModule.ordinal();


        String errorMsg = ErrorMsgDescCenter.getInstance().getDesc(error.retCode);
        // The server's retMessage is used only when the description center has no text for the
        // code; retMessage is read as JSON for a "msg" field, and a blank field or non-JSON text
        // falls back to the whole retMessage.
        if (TextUtils.isEmpty(errorMsg) && !TextUtils.isEmpty(error.retMessage)) {
            try {
                JSONObject jsonObject = new JSONObject(error.retMessage);
                String msg = jsonObject.optString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    errorMsg = msg;
                } else {
                    errorMsg = error.retMessage;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                errorMsg = error.retMessage;
            }
        }
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = context.getString(R.string.connect_edu_server_failed_defualt);
        }
        // The code is appended even to the default text, so every message ends with it in
        // parentheses.
        errorMsg += "(" + errorCode + ")";
        EduLog.e(TAG, "errorMsg:" + errorMsg);
        return errorMsg;
    }

    /**
     * The OK button dismisses the dialog, and the dismiss listener then finishes the context if it
     * is an Activity. The message is limited to five lines.
     */
    public static void showDialog(Context context, String errorMsg) {
        EduLog.i(TAG, errorMsg);
        EduCustomizedDialog eduCustomizedDialog = DialogUtil.createOneBtnDialog(context, null, errorMsg, context.getString(R.string.ok), new DismissDialogListener());
        eduCustomizedDialog.setOnDismissListener(new FinishOnDismissListener(context));
        eduCustomizedDialog.setMsgMaxLines(5).show();
    }


}
