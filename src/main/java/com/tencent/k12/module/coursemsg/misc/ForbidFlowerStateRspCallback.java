/*
 * Adapts the GetForbidFlowerStateRsp result to IFetchForbidFlowerStateCallback. Success passes the
 * response's uint32_flag; error logs the code and message and reports a bare failure. A null
 * callback leaves only the log lines.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbsendflower.PbSendFlower;

class ForbidFlowerStateRspCallback implements Callback<PbSendFlower.GetForbidFlowerStateRsp>
{
    final SendFlowerHandlerMrg                 handler;
    final SendFlowerHandlerMrg.IFetchForbidFlowerStateCallback callback;

    ForbidFlowerStateRspCallback(SendFlowerHandlerMrg mrg,SendFlowerHandlerMrg.IFetchForbidFlowerStateCallback callback)
    {
        this.handler = mrg;
        this.callback = callback;
    }

    @Override
    public void onSucc(PbSendFlower.GetForbidFlowerStateRsp pb)
    {
        LogUtils.i("SendFlowerHandlerMrg", "get fetchForbidFlowerState success ");
        if (callback != null)
        {
            // The flag is passed on unchanged; this class gives it no meaning.
            callback.onFetchForbidFlowerStateSuccess(pb.uint32_flag.get());
        }

    }

    @Override
    public void onError(int err, String msg)
    {
        LogUtils.e("SendFlowerHandlerMrg", "errorMsg:" + msg + " errorCode:" + err);
        if (callback != null)
        {
            callback.onFetchForbidFlowerStateFailed();
        }
    }
}
