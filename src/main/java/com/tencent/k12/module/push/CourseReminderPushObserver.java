/*
 * Handles course reminder pushes registered by the push module. Each push goes to a newly created
 * reminder controller with the display mode for either foreground or background. The same push
 * data is then broadcast as a live-class-begin event.
 */
package com.tencent.k12.module.push;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.module.push.pushcontroller.PushCourseReminderController;

class CourseReminderPushObserver extends CSPush.CSPushObserver {

    final PushModule module;

    CourseReminderPushObserver(PushModule module, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.module = module;
    }

    @Override
    public void onPushCome(String busiId, PushMsgData data) {
        PushCourseReminderController controller = new PushCourseReminderController();
        controller.onNotify(busiId, data, PushModule.ICSPushNotify.NOTIFY_DISPLAY.DISPLAY_IN_EITHER);

        // 通知直播课程开始.
        EventMgr.getInstance().notify("ev_live_class_begin", data);
    }
}
