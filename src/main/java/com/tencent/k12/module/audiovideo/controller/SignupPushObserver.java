/*
 * Forwards every signup push, whatever its type, to TeacherSignupController.handlePushData,
 * leaving parsing and filtering to the controller.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.push.CSPush;

class SignupPushObserver extends CSPush.CSPushObserver {
    final TeacherSignupController controller;

    SignupPushObserver(TeacherSignupController controller, EventObserverHost host) {
        super(host);
        this.controller = controller;
    }

    @Override
    public void onPushCome(String type, PushMsgData pushMsgData) {
        this.controller.handlePushData(pushMsgData);
    }

}
