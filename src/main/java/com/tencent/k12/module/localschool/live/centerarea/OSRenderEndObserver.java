/*
 * On the end-of-custom-render event, requests the normal video view again for the uin carried as
 * the payload. This happens only when the manager finds that uin among the local group's students.
 */
package com.tencent.k12.module.localschool.live.centerarea;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.studygroup.K12GroupManager;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;

class OSRenderEndObserver extends EventObserver {
    final OSLiveMainViewController controller;

    OSRenderEndObserver(OSLiveMainViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(String notifyKey, Object param) {
        // Payloads that are not a String, including null, are ignored.
        if (param instanceof String) {
            String uin = (String)param;
            SGStudent student = K12GroupManager.getInstance().queryLocalStudent(uin);
            if (student != null) {
                LogUtils.d("EduLive.OSLiveMainViewController", "收到结束自定义渲染事件，且uin在当前组，uin = %s", uin);
                this.controller.requestStudentViewInternal(student, uin, false);
            }
        }
    }
}
