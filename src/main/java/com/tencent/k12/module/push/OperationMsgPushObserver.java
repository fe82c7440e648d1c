/*
 * Handles operation message pushes. Each one is logged and passed to a newly created operation
 * message controller with the background-only display mode. Unlike course reminders, it raises no
 * app event.
 */
package com.tencent.k12.module.push;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.module.push.pushcontroller.OperationMsgPushController;

class OperationMsgPushObserver extends CSPush.CSPushObserver {

    final PushModule module;

    OperationMsgPushObserver(PushModule module, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.module = module;
    }

    @Override
    public void onPushCome(String bussinessId, PushMsgData data) {
        LogUtils.d("push", "push coming...");
        OperationMsgPushController controller = new OperationMsgPushController();
        controller.onNotify(bussinessId, data, PushModule.ICSPushNotify.NOTIFY_DISPLAY.DISPLAY_IN_BACKGROUND);
    }
}
