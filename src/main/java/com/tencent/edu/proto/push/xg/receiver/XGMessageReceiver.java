/*
 * Receives push callbacks from the XG push SDK and mostly just logs them at warning level with
 * their error codes. Only a clicked notification does real work: it is parsed into a PushMsgData
 * through EduPushIntent and handed to the XGPush singleton via setNotificationClickedResult.
 * Deleted notifications are only logged, and pass-through text messages are ignored.
 */
package com.tencent.edu.proto.push.xg.receiver;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tencent.edu.proto.push.EduPushIntent;
import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.edu.proto.push.xg.XGPush;
import com.tencent.edu.utils.EduLog;

import org.json.JSONException;

/**
 * 信鸽推送的消息接收器
 */

public class XGMessageReceiver extends XGPushBaseReceiver {
    /**
     * Log tag shared by every callback in this receiver.
     */
    public static final String TAG = "EDU_PUSH.XG_RECEIVER";
    public XGMessageReceiver() {}

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        // Registration results, success or failure, are only logged; nothing is retried here.
        EduLog.w(TAG, "onRegisterResult message:" + message + " errorCode:" + errorCode);
    }

    /**
     * 反注册
     */
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        EduLog.w(TAG, "onUnregisterResult errorCode:" + errorCode);
    }

    /**
     * 设置标签
     */
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        EduLog.w(TAG, "onSetTagResult tagName:" + tagName + " errorCode:" + errorCode);
    }

    /**
     * 删除标签
     */
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        EduLog.w(TAG, "onDeleteTagResult tagName:" + tagName + " errorCode:" + errorCode);
    }

    /**
     * 账号标签
     */
    @Override
    public void onSetAccountResult(Context context, int errorCode, String tagName) {
        EduLog.w(TAG, "onSetAccountResult tagName:" + tagName + " errorCode:" + errorCode);
    }

    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String tagName) {
        EduLog.w(TAG, "onDeleteAccountResult tagName:" + tagName + " errorCode:" + errorCode);
    }

    @Override
    public void onSetAttributeResult(Context context, int errorCode, String tagName) {
        EduLog.w(TAG, "onSetAttributeResult tagName:" + tagName + " errorCode:" + errorCode);

    }

    @Override
    public void onDeleteAttributeResult(Context context, int errorCode, String tagName) {
        EduLog.w(TAG, "onDeleteAttributeResult tagName:" + tagName + " errorCode:" + errorCode);
    }

    /**
     * 收到透传消息的回调  目前不用处理
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
    }

    /**
     * 通知被点的回调
     * @param result 点击的通知的信息
     */
    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult result) {
        EduLog.w(TAG, "onNotifactionClickedResult:" + result);
        String msg = "";
        if (result.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            // The channel check and the action-type check below are independent, so a click that
            // meets both is parsed twice, once by each parser, and delivered twice.
            msg = "通知被打开 :" + result;
            // 华为推送通道
            if (result.getPushChannel() == 4) {
                try {
                    // A JSONException from parsing is only printed, so nothing is delivered from
                    // this branch while the other branch can still deliver.
                    PushMsgData pushMsgData = EduPushIntent.parseHWMessage(result);
                    XGPush.getInstance().setNotificationClickedResult(pushMsgData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // action 在第三方通知中点击操作的类型
            if (result.getNotificationActionType() == 1
                    || result.getNotificationActionType() == 0
                    || result.getNotificationActionType() == 3) {
                // Reached for action types 0, 1 and 3; any other type delivers nothing from this
                // branch.
                try {
                    PushMsgData pushMsgData = EduPushIntent.parseXGMessage(result);
                    XGPush.getInstance().setNotificationClickedResult(pushMsgData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (result.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            // A cleared notification only changes the logged message; nothing is delivered.
            msg = "通知被清除 :" + result;
        }
        // msg stays empty when the action type is neither clicked nor deleted.
        EduLog.w(TAG, "onNotifactionClickedResult2:" + msg);
    }

    /**
     * 通知展示的回调
     */
    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult result) {
        // Showing a notification triggers no delivery; only the result is logged.
        EduLog.w(TAG, "onNotifactionShowedResult:" + result);
    }
}
