/*
 * Turns a praise push event into chat output. It ignores payloads that are not a PraiseMsg or that
 * belong to a different term. Otherwise it appends a PraiseMessage to the chat list and shows a
 * praise dialog sized for the activity's full-screen state.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.coursemsg.msg.PraiseMessage;
import com.tencent.k12.module.popup.PopupPraiseDialog;
import com.tencent.pbpraisepush.PbPraisePush;

class PraiseEventObserver extends EventObserver {
    ClassroomMsgSession session;

    public PraiseEventObserver(ClassroomMsgSession session, EventObserverHost host) {
        super(host);
        this.session = session;
    }

    @Override
    public void onEvent(String type, Object param) {
        // The event type string is not checked; the payload class alone decides whether the event
        // is handled.
        if (!(param instanceof PbPraisePush.PraiseMsg)) {
            return;
        }
        PbPraisePush.PraiseMsg msg = (PbPraisePush.PraiseMsg) param;
        long termid = msg.termid.get();
        long myTermid = session.infoHolder.getRequestInfo().termId;
        // The push termid is compared with the current request's termId, so praise for another
        // term is logged and dropped before anything is shown.
        if (termid != myTermid) {
            LogUtils.i("ClassroomMsgSession", "termid is not the same");
            return;
        }
        PraiseMessage message = new PraiseMessage();
        message.praiseText = msg.praise_msg.get();
        session.chatViewController.addMsg(message);
        session.chatViewController.refresh();
        // Only a ClassroomActivity can report full screen; any other activity is treated as not
        // full screen.
        boolean isFullScreen = false;
        if (session.activity instanceof ClassroomActivity) {
            isFullScreen = ((ClassroomActivity)session.activity).isFullScreen();
        }
        PopupPraiseDialog popupPraiseDialog = new PopupPraiseDialog(session.activity, isFullScreen);
        popupPraiseDialog.setData(session.infoHolder.getRequestInfo().courseId, msg
                ,false);
        popupPraiseDialog.show();
    }
}
