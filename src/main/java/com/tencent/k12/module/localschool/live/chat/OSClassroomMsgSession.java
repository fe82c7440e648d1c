/*
 * Classroom message session that sends through channel 11 and keeps the group-name label in sync
 * by registering a GroupNameObserver for as long as the session lives. The observer is added in
 * the constructor and removed in doDestroy, so the observer holds the session only between those
 * two calls.
 */
package com.tencent.k12.module.localschool.live.chat;

import android.app.Activity;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.module.coursemsg.misc.MsgSession;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef;
import com.tencent.k12.module.studygroup.live.chat.SGClassroomMsgSession;

public class OSClassroomMsgSession extends SGClassroomMsgSession {

    /**
     * Built by the field initializer, which runs after super(context) returns and before the
     * registration below, so it is never null when registered.
     */
    private EventObserver groupNameObserver = new GroupNameObserver(this);

    public OSClassroomMsgSession(Activity context) {
        super(context);
        EventMgr.getInstance().addEventObserver("event_os_group_name_change", groupNameObserver);
    }

    @Override
    protected void sendMsgToSession(MsgSession msgSession, MsgItemDef.MsgPack msg, MsgSession.OnMsgEventListener listener) {
        msgSession.sendMsg(11, msg, listener);
    }

    @Override
    public void doDestroy() {
        super.doDestroy();
        // Unregistered after the parent teardown; without this the global event manager would keep
        // calling into a destroyed session.
        EventMgr.getInstance().delEventObserver("event_os_group_name_change", groupNameObserver);
    }


}
