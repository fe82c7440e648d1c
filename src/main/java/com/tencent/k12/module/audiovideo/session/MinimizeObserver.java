/*
 * Event observer for the minimize operation. It logs under the Cocos operation tag and asks the
 * session to refresh, ignoring the event key and payload.
 */
package com.tencent.k12.module.audiovideo.session;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;

class MinimizeObserver extends EventObserver {
    private static final String TAG_COCOS_OP = "CocosOperation";

    MinimizeObserver(EduSession session) {
        this.session = session;
    }
    @Override
    public void onEvent(String key, Object event) {
        LogUtils.d(TAG_COCOS_OP, "minimize");
        session.refresh();
    }
    EduSession session;
}
