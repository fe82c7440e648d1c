/*
 * Reports the outcome of an exchange request: success shows a centered toast and passes the
 * returned flower count to the view's count callback if one is set, while failure only shows a
 * toast.
 */
package com.tencent.k12.module.coursemsg.widget;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.module.coursemsg.misc.SendFlowerHandlerMrg;

class ExchangeResultCallback implements SendFlowerHandlerMrg.IRequestExchangeFlowerCallback {

    final ExchangeFlowerView.ExchangeListener listener;

    ExchangeResultCallback(ExchangeFlowerView.ExchangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRequestExchangeFlowerSuccess(int flowerCount) {
        LogUtils.i("ExchangeFlowerView", "studentFlowerCount" + flowerCount);
        ToastUtils.showCenterToast("兑换成功");
        // The count callback is optional, so with none registered the new count is only logged.
        if (this.listener.exchangeFlowerView.exchangeFlowerCntCallback != null) {
            this.listener.exchangeFlowerView.exchangeFlowerCntCallback.refreshFlowerCount(flowerCount);
        }
    }

    @Override
    public void onRequestExchangeFlowerFailed() {
        ToastUtils.showCenterToast("兑换失败，请稍后再试～");
    }
}
