/*
 * Answers the message session's classroom queries by reading the classroom activity's fields and
 * its session. Each query that goes through the session returns false or null when the session is
 * missing, instead of calling through it.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;

class ClassroomInfoHolderImpl implements ClassroomMsgSession.ClassroomInfoHolder {

    final ClassroomActivity activity;

    ClassroomInfoHolderImpl(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isEnterRoom() {
        return activity.eduSession != null && activity.eduSession.isEnterRoom();
    }

    @Override
    public boolean isClassOver() {
        return activity.classOver;
    }

    @Override
    public String getCurrentTeacherUin() {
        return activity.eduSession != null ? activity.eduSession.getCurrTeacherUin() : null;
    }

    @Override
    public EduSession.RequestInfo getRequestInfo() {
        return activity.eduSession != null ? activity.eduSession.getRequestInfo() : null;
    }

    @Override
    public void showExchangeFlowerView() {
        activity.showExchangeFlower();
    }

    @Override
    public boolean getFlowerGrayResult() {
        // True only when forbidCount is exactly 1; a count of 0 or 2 both report false.
        return activity.forbidCount == 1;
    }
}
