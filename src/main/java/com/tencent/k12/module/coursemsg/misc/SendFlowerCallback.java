/*
 * Adapts the SendFlowerRsp request result to IRequestSendFlowerCallback. Success passes the whole
 * response through. Failure logs and forwards the error code and message, unlike the other flower
 * callbacks here, which report a bare failure. With a null callback both paths only log.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbsendflower.PbSendFlower;

class SendFlowerCallback implements Callback<PbSendFlower.SendFlowerRsp>
{
    final SendFlowerHandlerMrg                            handler;
    final SendFlowerHandlerMrg.IRequestSendFlowerCallback callback;

    SendFlowerCallback(SendFlowerHandlerMrg mrg,SendFlowerHandlerMrg.IRequestSendFlowerCallback callback)
    {
        this.handler = mrg;
        this.callback = callback;
    }

    @Override
    public void onSucc(PbSendFlower.SendFlowerRsp pb)
    {
        LogUtils.i("SendFlowerHandlerMrg", "get requestSendFlower success ");
        if (callback != null)
        {
            callback.onRequestSendFlowerSuccess(pb);
        }
    }

    @Override
    public void onError(int err, String msg)
    {
        LogUtils.e("SendFlowerHandlerMrg", "errorMsg:" + msg + " errorCode:" + err);
        if (callback != null)
        {
            callback.onRequestSendFlowerFailed(err, msg);
        }
    }
}
