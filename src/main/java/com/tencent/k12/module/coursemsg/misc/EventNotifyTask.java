/*
 * When run, broadcasts one message pair through EventMgr under the session's msgComeEventName, on
 * whichever thread runs it.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.event.EventMgr;

class EventNotifyTask implements Runnable
{
    final MsgSession                      session;
    final MsgSession.MsgPair              pair;

    EventNotifyTask(MsgSession session,MsgSession.MsgPair pair)
    {
        this.session = session;
        this.pair = pair;
    }

    @Override
    public void run() {
        EventMgr.getInstance().notify(session.msgComeEventName,pair);
    }
}
