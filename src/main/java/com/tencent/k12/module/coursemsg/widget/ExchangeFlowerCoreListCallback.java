/*
 * Receives the result of fetching the exchange score list for an ExchangeFlowerView. A non-empty
 * list replaces the view's flowerScores and triggers setExchangeCoreView, while a failure posts a
 * retry toast to the UI thread.
 */
package com.tencent.k12.module.coursemsg.widget;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.coursemsg.misc.SendFlowerHandlerMrg;
import com.tencent.pbsendflower.PbSendFlower;

import java.util.ArrayList;

class ExchangeFlowerCoreListCallback implements SendFlowerHandlerMrg.IFetchExchangeCoreListCallBack {

    final ExchangeFlowerView view;

    ExchangeFlowerCoreListCallback(ExchangeFlowerView view) {
        this.view = view;
    }

    @Override
    public void onFetchExchangeCoreListSuccess(ArrayList<PbSendFlower.FlowerScore> list) {
        // A null or empty list is dropped with no log and no toast, so the view keeps whatever
        // scores it already had.
        if (list == null || list.size() == 0) {
            return;
        }
        LogUtils.i("ExchangeFlowerView", "1 onFetchExchangeCoreListSuccess list size=%d", list.size());
        this.view.flowerScores = list;
        LogUtils.i("ExchangeFlowerView", "2 onFetchExchangeCoreListSuccess mFlowerScoreList size=%d",
                this.view.flowerScores.size());
        this.view.setExchangeCoreView();
    }

    @Override
    public void onFetchExchangeCoreListFailed() {
        LogUtils.i("ExchangeFlowerView", "onFetchExchangeCoreListFailed");
        ThreadMgr.postToUIThread(new RetryToastRunnable(this));
    }
}
