/*
 * Converts the outcome of the dual-SIM SDK's order check into a call on IFetchKingCardListener
 * with an error code and a king card flag.
 */
package com.tencent.k12.module.kingcard;

import com.tencent.k12.common.utils.LogUtils;

import dualsim.common.DualSimManager;
import dualsim.common.ISimInterface;
import dualsim.common.OrderCheckResult;

final class KingCardCheckCallback implements ISimInterface.CheckOrderCallback {
    final KingCardMgr.IFetchKingCardListener listener;

    KingCardCheckCallback(KingCardMgr.IFetchKingCardListener listener)
    {
        this.listener = listener;
    }
    @Override
    public void onFinish(OrderCheckResult result) {
        // A missing result is reported as -1 with false, before any field is logged.
        if (null == result) {
            if(listener != null) {
                listener.onFetched(-1, false);
            }
            LogUtils.d("KingCardMgr", "check error, result is null");
            return;
        }
        String kingCard = result.isKingCard ? "true" : "false";

        LogUtils.i("KingCardMgr", "reslutCode:" + result.errCode + "checkOrderAuto.type:" + result.requestParamType + ",value:" + result.requestParamValue
                + ",isKingCard:" + kingCard
                + ",subError:" + result.subErrCode
                + ",guid：" + DualSimManager.getSinglgInstance().getGuid());

        // Only errCode 0 passes isKingCard through; any other code is forwarded unchanged with
        // false, so callers must check the code before trusting the flag.
        if (result.errCode == 0) {
            if(listener != null) {
                listener.onFetched(0, result.isKingCard);
            }
        } else {
            if(listener != null) {
                listener.onFetched(result.errCode, false);
            }
            // 拉取异常
        }
    }
}
