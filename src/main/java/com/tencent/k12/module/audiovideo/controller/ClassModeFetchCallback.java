/*
 * Receives the classroom-mode pull response for one term and reads the current speak mode from
 * subcommand 0x2 of the body. It hands that mode to the listener together with the term id
 * captured at construction, and only logs failures.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbclassroommodepull.pbclassroommodepull;

class ClassModeFetchCallback
        implements Callback<pbclassroommodepull.RspBody> {
    final int termId;
    final BaseHandsUpCSHelper.IClassModeListener listener;
    final BaseHandsUpCSHelper helper;

    ClassModeFetchCallback(final BaseHandsUpCSHelper helper, final BaseHandsUpCSHelper.IClassModeListener listener, final int termId) {
        this.helper = helper;
        this.listener = listener;
        this.termId = termId;
    }

    @Override
    public void onSucc(pbclassroommodepull.RspBody body) {
        int mode = body.msg_subcmd0x2_rsp_get_current_speak_mode.uint32_mode.get();
        if (listener != null) {
            // On success the first argument passed is 0. onError never calls the listener, so the
            // listener hears only of successful fetches.
            listener.onClassModeFetched(0, body.msg_subcmd0x2_rsp_get_current_speak_mode.uint32_mode.get(), this.termId);
        }
        LogUtils.i("HandsupFetcher", "get class mode success: termId is %d, mode is %d", this.termId, mode);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        LogUtils.i("HandsupFetcher", "get class mode failed: termId is %d, errorCode is %d，errorMsg is %s", this.termId, errorCode, errorMsg);
    }
}
