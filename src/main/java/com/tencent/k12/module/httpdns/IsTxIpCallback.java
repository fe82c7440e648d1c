/*
 * Handles the server reply to the IsTxIp request sent by IsTxIpMgr. It only writes a log line and
 * changes no state.
 */
package com.tencent.k12.module.httpdns;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbIsTxIp.PbIsTxIp;

final class IsTxIpCallback implements Callback<PbIsTxIp.IsTxIpRsp> {
    @Override
    public void onSucc(PbIsTxIp.IsTxIpRsp isTxIpRsp) {

        // The success log holds the reply's result code and message.
        LogUtils.i("IsTxIpMgr", "IsTxIp success, code:%s, msg:%s",
                Integer.valueOf(isTxIpRsp.rcode.get()), isTxIpRsp.rmsg.get());
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // The error code and message are dropped, so the log only records that the call failed.
        LogUtils.i("IsTxIpMgr", "IsTxIp failed");
    }
}
