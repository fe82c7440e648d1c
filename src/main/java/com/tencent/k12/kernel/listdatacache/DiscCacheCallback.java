/*
 * Second stage of a lookup, created by MemoryCacheCallback after a memory miss; it reuses that
 * object's proxy, valid time, result callback and fallback. On a disc hit it reports the hit,
 * delivers the result with sequence -1, and copies the entry into memory. On any other code it
 * fires the fallback, which sends the request to the network.
 */
package com.tencent.k12.kernel.listdatacache;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack.ErrorCode;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack.ICacheCallback;
import com.tencent.k12.kernel.listdatacache.ListDataCacheProxy.HitType;

class DiscCacheCallback implements ICacheCallback
{
    final MemoryCacheCallback memoryCallback;

    DiscCacheCallback(MemoryCacheCallback memoryCallback)
    {
        this.memoryCallback = memoryCallback;
    }

    @Override
    public void OnCompleted(ErrorCode errorCode, String key, String cmd, byte[] reqBody,
        byte[] rspBody)
    {
        if (errorCode == ErrorCode.SUCCESS)
        {
            memoryCallback.proxy.reportHit(cmd, HitType.HT_DIST);
            LogUtils.d("DataCacheProxy", "data from disc cache: " + cmd
                + " validtime:" + memoryCallback.validTime);
            memoryCallback.proxy.notifyResult(errorCode, cmd, key, reqBody, rspBody, -1,
                memoryCallback.callback);
            // The result is delivered before this memory copy is made, and MemoryStoreCallback
            // only logs how the store turned out.
            memoryCallback.proxy.memoryCache.put(key, cmd, reqBody, rspBody, new MemoryStoreCallback());
        }
        else
        {
            memoryCallback.failureCallback.onCacheFailed();
        }
    }

}
