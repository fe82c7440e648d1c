/*
 * Event observer for the maximize operation. It logs under the Cocos operation tag and stops the
 * teacher's remote view on the session, ignoring the event key and payload.
 */
package com.tencent.k12.module.audiovideo.session;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;

class MaximizeObserver extends EventObserver {
    private static final String TAG_COCOS_OP = "CocosOperation";

    MaximizeObserver(EduSession session) {
        this.session = session;
    }
    @Override
    public void onEvent(String key, Object event) {
        LogUtils.d(TAG_COCOS_OP, "maximize");
        session.stopTeacherRemoteView();
    }
    EduSession session;
}
