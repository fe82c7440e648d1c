/*
 * Receives the result of the user's credit query for ExchangeFlowerView. On success it stores the
 * credit in userScore, shows it in fishcakeCntTv and refreshes the exchange view. On error it
 * shows 0 but leaves userScore unchanged.
 */
package com.tencent.k12.module.coursemsg.widget;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbgetcredit.PbGetCredit;

class ExchangeCreditCallback implements Callback<PbGetCredit.GetCreditRsp> {

    final ExchangeFlowerView exchangeView;

    ExchangeCreditCallback(ExchangeFlowerView exchangeView) {
        this.exchangeView = exchangeView;
    }

    @Override
    public void onSucc(PbGetCredit.GetCreditRsp rsp) {
        // A null response is ignored, and the count text stays as it was.
        if (rsp == null) {
            return;
        }

        int credit = rsp.credit.get();
        LogUtils.i("ExchangeFlowerView", "fetchMyCredit succ credit=" + credit);

        exchangeView.userScore = credit;
        exchangeView.fishcakeCntTv.setText(String.valueOf(exchangeView.userScore));

        exchangeView.setExchangeCoreView();
    }

    @Override
    public void onError(int errCode, String errMsg) {
        LogUtils.i("ExchangeFlowerView", "fetchMyCredit error");
        exchangeView.fishcakeCntTv.setText(String.valueOf(0));
    }
}
