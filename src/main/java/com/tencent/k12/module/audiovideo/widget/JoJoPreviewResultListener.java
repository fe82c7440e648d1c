/*
 * Maps face preview results to JoJo animation states: 1 (no face, per the log) sets state 3, 2
 * (too close) sets state 2, and 0 (face recognized normally) only logs.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.studygroup.face.FacePreviewMgr;

class JoJoPreviewResultListener implements FacePreviewMgr.JoJoPreviewListener {
    final ClassroomActivity activity;

    JoJoPreviewResultListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreviewResult(int result) {
        switch (result) {
            case 0:
                LogUtils.d("ClassroomActivity", "JoJo Result:当前人像识别正常");
                return;
            case 1:
                LogUtils.d("ClassroomActivity", "JoJo Result:当前无人像");
                // Each state change is skipped while the animation manager is null.
                if (this.activity.joJoAnimationMgr != null) {
                    this.activity.joJoAnimationMgr.changeJoJoState(3);
                    return;
                }
                return;
            case 2:
                LogUtils.d("ClassroomActivity", "JoJo Result:当前距离太近");
                if (this.activity.joJoAnimationMgr != null) {
                    this.activity.joJoAnimationMgr.changeJoJoState(2);
                    return;
                }
                return;
            // Any other result is ignored.
            default:
        }
    }
}
