/*
 * Decides whether an action can proceed on the current network. For network types 2, 3 or 4 it
 * hands off to KingCardMgr.checkKingCard, with a callback carrying the activity, message and
 * OnPrompt. Any other type calls onPromptOK at once. showWifiTipsDialog builds a non-cancelable
 * dialog whose play, cancel and channel buttons, and its back key, are each wired to a listener
 * class; the first three receive the callback.
 */
package com.tencent.k12.common.utils;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.k12.R;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.module.kingcard.KingCardMgr;

public class UtilNetPrompt {
    /**
     * 检测当前网络，如果是运营商网络，则弹提示对话框，提示用户继续或取消操作
     */
    public static void showDlgAskUserContinueIfInWap(Activity activity, String msg, final OnPrompt callback) {
        int netType = NetworkState.getNetworkType();
        boolean isCarriers = (netType == 2
                || netType == 3 || netType == 4);
        if (!isCarriers) {
            // On any other network type no dialog is shown and the caller proceeds immediately.
            callback.onPromptOK();
        } else {
            KingCardMgr.checkKingCard(activity, new KingCardFetchCallback(callback, activity, msg));
        }
    }

    
    /**
     * 显示网络提示框
     */
    static void showWifiTipsDialog(final Activity activity, String msg, final OnPrompt callback) {

        final Dialog dialog = DialogUtil.createFullyCustomizedDialog(activity, R.layout.dialog_witi_tips)
                .setMsgMaxLines(10);
        ((EduCustomizedDialog) dialog).setOnBackPressListener(new PromptBackPressCallback(callback));
        // Outside touches and the system cancel are both disabled, so the dialog closes only
        // through its buttons or the back listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        (dialog.findViewById(R.id.btn_play)).setOnClickListener(new PromptOkClickListener(activity, dialog, callback));
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new PromptCancelClickListener(activity, dialog, callback));
        dialog.findViewById(R.id.btn_channel).setOnClickListener(
                new OpenWebPageClickListener());


        // An activity that is already finishing gets no dialog, and onShow is then not called
        // either.
        if (!activity.isFinishing()) {
            dialog.show();
            callback.onShow();
        }
    }

    /**
     * onShow fires after the dialog appears, and the dialog's listeners report the user's choice
     * through onPromptOK or onCancel.
     */
    public interface OnPrompt {
        void onShow();

        void onCancel();

        void onPromptOK();
    }
}
