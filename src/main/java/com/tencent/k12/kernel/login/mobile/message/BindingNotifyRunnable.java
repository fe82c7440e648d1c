/*
 * Runs on the UI thread once BindingNotify posts it. It publishes the Param through EventMgr under
 * the Param's own event name and logs the result code.
 */
package com.tencent.k12.kernel.login.mobile.message;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.misc.ParamRunnable;
import com.tencent.k12.common.utils.LogUtils;

/**
 * @brief 绑定通知回调
 */
final class BindingNotifyRunnable extends ParamRunnable<BindingNotify.Param>{
    @Override
    public void runWithParam(BindingNotify.Param param) {
        // A null Param is logged as an error, and no event is sent.
        if (param != null) {
            EventMgr.getInstance().notify(param.eventName, param);
            LogUtils.i("binding_notify", "notify, runWithParam, resultCode:" + param.code);
        } else {
            LogUtils.e("binding_notify", "notify, runWithParam, param is null");
        }
    }
}
