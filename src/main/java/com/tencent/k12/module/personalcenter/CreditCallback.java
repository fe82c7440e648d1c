/*
 * Receives the credit query result and shows the credit as the badge number on the home view's
 * fishcake item, resetting the badge to 0 on error.
 */
package com.tencent.k12.module.personalcenter;

import com.tencent.k12.common.callback.Callback;
import com.tencent.pbgetcredit.PbGetCredit;

class CreditCallback implements Callback<PbGetCredit.GetCreditRsp> {
    final HomePageMyHomeLayoutView homeView;

    CreditCallback(HomePageMyHomeLayoutView view) {
        homeView = view;
    }

    @Override
    public void onSucc(PbGetCredit.GetCreditRsp rsp) {
        // A null response leaves the badge unchanged.
        if (rsp == null) {
            return;
        }
        int creditNum = rsp.credit.get();
        homeView.fishcakeItem.setBadgeNumber(creditNum, false);
    }

    @Override
    public void onError(int code, String msg) {
        homeView.fishcakeItem.setBadgeNumber(0, true);
    }
}
