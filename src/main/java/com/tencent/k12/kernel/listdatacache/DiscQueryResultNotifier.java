/*
 * Passes a disc query outcome to the requester's callback on the UI thread and turns the key and
 * command bytes back into strings. A null parameter or a null callback drops the result.
 */
package com.tencent.k12.kernel.listdatacache;

import com.tencent.k12.common.misc.ParamRunnable;
import com.tencent.k12.kernel.listdatacache.DiscCache.CacheParam;

class DiscQueryResultNotifier extends ParamRunnable<CacheParam>
{

    @Override
    public void runWithParam(CacheParam param)
    {
        if (param != null && param.callback != null)
        {
            param.callback.OnCompleted(param.errorCode, new String(param.key),
                new String(param.cmd), param.reqBody, param.rspBody);
        }
    }

}
