/*
 * Loads the podium uins from a full current-info reply into the HandsUpDataMgr singleton through
 * initStudentHandsUp. A non-zero result goes to the listener's onFailed, and transport errors are
 * only logged.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.util.Log;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbtxcloudhandsup.pbtxcloudhandsup;

import java.util.List;

final class PodiumListCallback implements Callback<pbtxcloudhandsup.TxcloudHandsupRspBody> {
    final BaseHandsUpCSHelper.IHandsupStatusChangeListener listener;

    PodiumListCallback(BaseHandsUpCSHelper.IHandsupStatusChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSucc(pbtxcloudhandsup.TxcloudHandsupRspBody rsp) {
        int result = rsp.int32_result.get();
        LogUtils.d("educourse", "getMyHansUpState_onReceived_result:" + result);
        if (result == 0) {
            List<Long> podiums = rsp.msg_subcmd0x8_rsp_currentinfo.rpt_uint64_uins_on_podium.get();
            // The listener gets no call on success; the list only reaches HandsUpDataMgr.
            HandsUpDataMgr.getInstance().initStudentHandsUp(podiums);
        } else {
            listener.onFailed(result, "");
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        Log.e("", errCode + errMsg);
    }
}
