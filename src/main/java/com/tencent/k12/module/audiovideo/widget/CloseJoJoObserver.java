/*
 * Observer that reacts to any event the same way. It closes JoJo in the classroom's setting view
 * when that view exists, then tells FacePreviewMgr the user is leaving the classroom.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.studygroup.face.FacePreviewMgr;

class CloseJoJoObserver extends EventObserver {
    final ClassroomActivity activity;

    CloseJoJoObserver(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override // com.tencent.k12.common.event.EventObserver
    public void onEvent(String s, Object obj) {
        LogUtils.d("ClassroomActivity", "mCloseJoJoObserver onEvent, 关闭jojo");
        if (this.activity.settingView != null) {
            this.activity.settingView.closeJoJo();
        }
        // This runs even when the setting view is null.
        FacePreviewMgr.getInstance().onLeavingClassRoom();
    }
}
