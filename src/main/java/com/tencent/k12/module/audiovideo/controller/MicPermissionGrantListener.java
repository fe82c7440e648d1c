/*
 * Grant callback that ExamPushHandler registers when a spoken exam arrives without microphone
 * permission. It holds that push's ExamInfo until the grant callback arrives.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.common.permission.PermissionManager;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.session.ExamInfoUtils;

class MicPermissionGrantListener
        implements PermissionManager.GrantListener {

    final ExamPushHandler handler;
    final ExamInfoUtils.ExamInfo newExamInfo;

    MicPermissionGrantListener(ExamPushHandler handler, final ExamInfoUtils.ExamInfo newExamInfo) {
        this.handler = handler;
        this.newExamInfo = newExamInfo;
    }

    @Override
    public void onGrant(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.d("ExamController", "requestCode:" + requestCode);
        // Only request code 100, the code ExamPushHandler passes to requestPermissions, opens the
        // exam. Before opening, ready and submitted are reset the same way a direct open resets
        // them.
        if (requestCode == 100) {
            ExamDataMgr.ready = true;
            ExamController.submitted = false;
            this.handler.controller.openCocosExam(this.newExamInfo);
        }
    }
}
