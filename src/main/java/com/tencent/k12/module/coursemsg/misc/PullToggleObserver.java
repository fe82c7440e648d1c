/*
 * Switches the session between old and tiny reliable push when a Boolean toggle event arrives:
 * true starts old push, and false stops old push and starts tiny push.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;

class PullToggleObserver extends EventObserver {
    public PullToggleObserver(ClassroomMsgSession cms) {
        session = cms;
    }

    ClassroomMsgSession session;

    @Override
    public void onEvent(String key, Object data) {
        // A null payload is ignored. A non-Boolean payload fails the cast below and is only
        // logged.
        if (data == null) {
            return;
        }

        try {
            final boolean isReOpenPull = (Boolean) data;
            if (isReOpenPull) {
                session.startOldReliablePush();
                // The started flags are cleared by hand after each switch, and only for the side
                // that is being turned off.
                session.isTinyPushStarted = false;
                LogUtils.i("ClassroomMsgSession", "reOpen up pull");
            } else {
                session.stopOldReliablePush();
                session.isOldPushStarted = false;
                session.startTinyReliablePush();
            }
        } catch (Exception e) {
            LogUtils.e("ClassroomMsgSession", e.toString());
        }
    }
}
