/*
 * Receives the express-card list response and passes its size and card list to the caller's
 * IFetchLogisticsListCallBack; an error is logged and reported to that callback as a failure.
 */
package com.tencent.k12.module.personalcenter.logistics;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbLogistics.PbLogistics;

import java.util.ArrayList;

class FetchLogisticsListCallback implements Callback<PbLogistics.ExpressCardListRsq> {
    final LogisticsMgr manager;

    final LogisticsMgr.IFetchLogisticsListCallBack callback;

    FetchLogisticsListCallback(LogisticsMgr logisticsMgr, LogisticsMgr.IFetchLogisticsListCallBack callback)
    {
        manager = logisticsMgr;
        this.callback = callback;
    }

    public void onSucc(final PbLogistics.ExpressCardListRsq rsq) {
        LogUtils.i("LogisticsMgr", "GetExpressList success");
        int size = rsq.data.get().size();
        LogUtils.i("LogisticsMgr", "GetExpressList total" + size);

        final ArrayList<PbLogistics.ExpressCardInfo> cardList =  new ArrayList();
        // An empty response still counts as success and is reported with size 0 and a new empty
        // list.
        if (size == 0) {
            callback.onFetchLogisticsListSuccess(size, cardList);
            return;
        }else{
            // The response's own list is passed on after a cast, so a list that is not an
            // ArrayList would throw ClassCastException here.
            ArrayList<PbLogistics.ExpressCardInfo> cards = (ArrayList<PbLogistics.ExpressCardInfo>) rsq.data.get();

            if (callback != null) {
                callback.onFetchLogisticsListSuccess(size, cards);
            }
        }
    }

    /**
     * Error code and message go only to the log; the callback learns just that the fetch failed.
     */
    public void onError(final int errorCode, final String errorMsg) {
        LogUtils.e("LogisticsMgr", "errorMsg:" + errorMsg + " errorCode:" + errorCode);
        if (callback != null) {
            callback.onFetchLogisticsListFailed();
        }
    }
}
