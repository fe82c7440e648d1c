/*
 * On the UI thread, takes a request whose key is already computed, removes the proxy's memory
 * entry for that key and command, and then calls fetchPBData.
 */
package com.tencent.k12.kernel.listdatacache;

import com.tencent.k12.common.misc.ParamRunnable;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheProxy.PBCacheRequest;

class CacheStoreTask extends ParamRunnable<PBCacheRequest>
{
    final CacheKeyTask keyTask;

    CacheStoreTask(CacheKeyTask keyTask)
    {
        this.keyTask = keyTask;
    }

    @Override
    public void runWithParam(PBCacheRequest param)
    {
        // A null parameter is only logged, and no callback is invoked, so the requester never
        // receives a result.
        if (param != null)
        {
            keyTask.proxy.removeMemoryEntry(param.key, param.cmd);
            keyTask.proxy.fetchPBData(param.cmd, param.key, param.micro, param.cacheEnabled,
                param.validTime, param.flags, param.callback);
        }
        else
        {
            LogUtils.e("DataCacheProxy", "oh my god what happened~");
        }
    }
}
