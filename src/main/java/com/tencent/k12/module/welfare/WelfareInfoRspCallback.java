/*
 * Converts the protobuf welfare-info response into a WelfareInfo with
 * WelfarePresenter.toWelfareInfo and hands it to the wrapped callback; errors pass through with
 * their code and message unchanged.
 */
package com.tencent.k12.module.welfare;

import com.tencent.k12.common.callback.Callback;
import com.tencent.pbwelfareinfo.pbwelfareinfo;

final class WelfareInfoRspCallback implements Callback<pbwelfareinfo.GetWelfareInfoRsp> {

    final Callback delegate;

    WelfareInfoRspCallback(Callback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSucc(pbwelfareinfo.GetWelfareInfoRsp pbWelfareInfoRsp) {
        WelfareInfo welfareInfo = WelfarePresenter.toWelfareInfo(pbWelfareInfoRsp);
        delegate.onSucc(welfareInfo);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        delegate.onError(errorCode, errorMsg);
    }
}
