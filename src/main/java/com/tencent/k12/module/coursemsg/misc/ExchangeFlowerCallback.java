/*
 * Adapts the ExchangeStudentFlowerRsp result to IRequestExchangeFlowerCallback. On success the
 * student's flower count from the response's student_flower is logged and passed on. On error the
 * code and message are logged and only a bare failure is reported. Nothing is forwarded when the
 * callback is null.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbsendflower.PbSendFlower;

class ExchangeFlowerCallback implements Callback<PbSendFlower.ExchangeStudentFlowerRsp>
{
    final SendFlowerHandlerMrg                              handler;
    final SendFlowerHandlerMrg.IRequestExchangeFlowerCallback callback;

    ExchangeFlowerCallback(SendFlowerHandlerMrg mrg,SendFlowerHandlerMrg.IRequestExchangeFlowerCallback callback)
    {
        this.handler = mrg;
        this.callback = callback;
    }

    @Override
    public void onSucc(PbSendFlower.ExchangeStudentFlowerRsp pb)
    {
        // The count is read twice, once for this log and once for the callback.
        LogUtils.i("SendFlowerHandlerMrg", "get requestExchangeFlower success " + "student_flower_cnt" + pb.student_flower.get().student_flower_cnt.get());
        if (callback != null)
        {
            callback.onRequestExchangeFlowerSuccess(pb.student_flower.get().student_flower_cnt.get());
        }

    }

    @Override
    public void onError(int err, String msg)
    {
        LogUtils.e("SendFlowerHandlerMrg", "errorMsg:" + msg + " errorCode:" + err);
        if (callback != null)
        {
            callback.onRequestExchangeFlowerFailed();
        }
    }
}
