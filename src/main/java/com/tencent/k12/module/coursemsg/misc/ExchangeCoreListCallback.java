/*
 * Adapts the GetFlowerScoreRsp request result to the caller's IFetchExchangeCoreListCallBack.
 * Success hands over the response's flowerScore list. Failure logs the error code and message and
 * reports failure without details. A null callback makes both paths log only.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbsendflower.PbSendFlower;

import java.util.ArrayList;

class ExchangeCoreListCallback implements Callback<PbSendFlower.GetFlowerScoreRsp>
{
    final SendFlowerHandlerMrg                          handler;
    final SendFlowerHandlerMrg.IFetchExchangeCoreListCallBack callback;

    ExchangeCoreListCallback(SendFlowerHandlerMrg mrg,SendFlowerHandlerMrg.IFetchExchangeCoreListCallBack callback)
    {
        this.handler = mrg;
        this.callback = callback;
    }

    @Override
    public void onSucc(PbSendFlower.GetFlowerScoreRsp pb)
    {
        LogUtils.i("SendFlowerHandlerMrg", "get fetchExchangeCoreList success");
        ArrayList<PbSendFlower.FlowerScore> exchangeCoreLists = new ArrayList<PbSendFlower.FlowerScore>();
        // The response's list is cast to ArrayList and handed on without being copied here.
        exchangeCoreLists = (ArrayList<PbSendFlower.FlowerScore>) pb.flowerScore.get();
        if (callback != null) {
            callback.onFetchExchangeCoreListSuccess(exchangeCoreLists);
        }

    }

    @Override
    public void onError(int err, String msg)
    {
        LogUtils.e("SendFlowerHandlerMrg", "errorMsg:" + msg + " errorCode:" + err);
        if (callback != null)
        {
            callback.onFetchExchangeCoreListFailed();
        }
    }
}
