/*
 * Turns the server's reply to the level reward request into a single score for an
 * IOnCheckQQLevelListener. A successful reply is decoded as CheckQQLevelRewardRsp and its score is
 * forwarded. A failed request or an undecodable body forwards -1, which RewardDialogListener
 * ignores because it only acts on scores above 0.
 */
package com.tencent.k12.module.qqlevel;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pblevelreward.PbLevelReward;

final class QQLevelRewardCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final CheckQQLevelReward.IOnCheckQQLevelListener listener;

    QQLevelRewardCallback(CheckQQLevelReward.IOnCheckQQLevelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errCode, ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        if (errCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            PbLevelReward.CheckQQLevelRewardRsp rsp = new PbLevelReward.CheckQQLevelRewardRsp();
            try {
                rsp.mergeFrom(resultParam.rspBody);
                // A null listener is allowed; the reply is then decoded but nothing is reported.
                if (listener != null) {
                    listener.onCheck(rsp.score.get());
                    LogUtils.i("CheckQQLevelReward", "onCheck %s", rsp.score.get());
                }
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onCheck(-1);
                }
            }

        } else {
            LogUtils.i("CheckQQLevelReward", "onReceived failed" + resultParam.extra);
            if (listener != null) {
                listener.onCheck(-1);
            }
        }
    }
}
