/*
 * Message callback that puts a red point on the expanded chat view whenever a teacher or assistant
 * message arrives. The message type is ignored, and a null view is skipped.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;

class MsgComeCallback implements ClassroomMsgSession.OnMsgComeCallback {
    final ClassroomActivity activity;

    MsgComeCallback(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTeacherOrAssistantMsgCome(int type) {
        if (this.activity.expandChatView != null) {
            this.activity.expandChatView.showRedPoint(true);
        }
    }
}
