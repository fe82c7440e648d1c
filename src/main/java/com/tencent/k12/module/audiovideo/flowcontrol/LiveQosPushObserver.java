/*
 * Receives CS push messages, keeps only command "258", and turns the message payload into a
 * PbPushQos.MsgBody for the controller's subscribers. The "msg" field is Base64-decoded and merged
 * into a fresh protobuf. In debug builds or when the kernel environment is 1002, a toast also
 * announces the push. Any failure while decoding or parsing is logged and the push is dropped, so
 * subscribers never see partial bodies.
 */
package com.tencent.k12.module.audiovideo.flowcontrol;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.pbpushqos.PbPushQos;

class LiveQosPushObserver extends CSPush.CSPushObserver {
    final LiveQosCliController controller;

    LiveQosPushObserver(LiveQosCliController controller, EventObserverHost host) {
        super(host);
        this.controller = controller;
    }

    @Override
    public void onPushCome(String cmd, PushMsgData info) {
        LogUtils.d(LiveQosCliController.TAG, "cmd = " + cmd);
        // Pushes with other commands are ignored even though they arrive at this observer.
        if (!TextUtils.equals(cmd, "258")) {
            return;
        }

        if (info == null) {
            return;
        }
        LogUtils.d(LiveQosCliController.TAG, "info = " + info.toString());
        if (BuildDef.debug || KernelConfig.env == 1002) {
            ToastUtil.showToast("收到LEB流切换push");
        }

        // Exceptions from a missing or malformed "msg", a bad protobuf, or a subscriber's onPush
        // are all caught here and only logged.
        try {
            String msgBase64 = info.get("msg");
            byte[] byteMsg = Base64.decode(msgBase64, Base64.DEFAULT);
            PbPushQos.MsgBody body = new PbPushQos.MsgBody();
            body.mergeFrom(byteMsg);
            controller.dispatchPush(body);
        } catch (Exception e) {
            LogUtils.e(LiveQosCliController.TAG, e.toString());
        }
    }
}
