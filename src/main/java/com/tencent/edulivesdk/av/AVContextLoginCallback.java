/*
 * Continues AV context initialisation after the IM login finishes. A non-zero error goes to the
 * init callback under the TIMLogin module. A context already at or past ContextStarted completes
 * at once. Otherwise startAVContext runs with the saved start flag and the same init callback, and
 * that callback then receives the outcome.
 */
package com.tencent.edulivesdk.av;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.internal.EduContextState;

class AVContextLoginCallback implements TIMLoginCtrl.LoginCallback {

    AVContextLoginCallback(AbstractAVContext avContext, IAVContext.IAVContextInitCallback callback, int startFlag) {
        this.avContext = avContext;
        this.callback = callback;
        this.startFlag = startFlag;
    }

    final AbstractAVContext avContext;
    final IAVContext.IAVContextInitCallback callback;
    final int startFlag;

    @Override
    public void onComplete(int error, String message) {
        if (error != 0) {
            callback.onError(ErrorModule.TIMLogin, error, message);
            return;
        }
        // The check compares enum ordinals, so it depends on the declaration order of
        // EduContextState: any state declared after ContextStarted also skips the start.
        if (avContext.state.ordinal() >= EduContextState.ContextStarted.ordinal()) {
            // 已经startAVContext了, 我们就不需要再start了
            EduLog.w("EduLive.AbstractAVContext",
                    "loginTim  skip startAVContext, mAVStatus:" + String.valueOf(avContext.state));
            callback.onComplete();
            return;
        }

        avContext.startAVContext(startFlag, callback);
    }
}
