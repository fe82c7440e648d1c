/*
 * Entry point for push handling. init registers one observer for each push business id, plus a
 * startup observer that tells the push layer when startup completes. Each push observer receives
 * this module as both its owner and its event host.
 */
package com.tencent.k12.module.push;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.push.CSPush;

public class PushModule extends EventObserverHost {
    private final String tag = "PushModule";
    /**
     * The removal task later deletes this same instance, so it must stay the object that init
     * registered.
     */
    EventObserver startupObserver = new StartupEventObserver(this, null);

    public void init() {
        CSPush.register("1", new CourseReminderPushObserver(this, this));
        CSPush.register("4", new OperationMsgPushObserver(this, this));
        CSPush.register("18", new PlaybackPushObserver(this, this));

        EventMgr.getInstance().addEventObserver("ev_startup_total_finish", startupObserver);
    }

    public interface ICSPushNotify {
        /**
         * push处理时显示的维度
         */
        enum NOTIFY_DISPLAY {
            DISPLAY_IN_FOREGROUND,
            DISPLAY_IN_BACKGROUND,
            DISPLAY_IN_EITHER,
        }

        void onNotify(String busiId, PushMsgData data, NOTIFY_DISPLAY onFg);
    }

}
