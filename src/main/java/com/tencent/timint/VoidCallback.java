/*
 * Adapts a result-less TIMCallBack into the raw ICallback type, keeping the manager that issued
 * the call.
 */
package com.tencent.timint;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.common.ICallback;

class VoidCallback extends ICallback
{
    final TIMIntManager manager;

    VoidCallback(TIMIntManager manager, TIMCallBack callback)
    {
        super(callback);
        this.manager = manager;
    }
}
