/*
 * First stage of a cached lookup: it receives the memory cache result and either delivers it or
 * passes the same request on to the disc cache. On SUCCESS it notifies the caller with sequence -1
 * and reports a memory hit. On any other code it calls discCache.get with the same key, command,
 * body and valid time. It passes a DiscCacheCallback that shares this object's fields, including
 * the network fallback.
 */
package com.tencent.k12.kernel.listdatacache;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack.ErrorCode;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack.ICacheCallback;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack.IDataCacheResultCallBack;
import com.tencent.k12.kernel.listdatacache.ListDataCacheProxy.CacheFailedListener;
import com.tencent.k12.kernel.listdatacache.ListDataCacheProxy.HitType;

class MemoryCacheCallback implements ICacheCallback
{
    final ListDataCacheProxy proxy;
    /**
     * Given in seconds; both the memory cache and the disc cache multiply it by 1000 before
     * comparing it with an entry's age.
     */
    final long validTime;
    final IDataCacheResultCallBack callback;
    final CacheFailedListener failureCallback;

    MemoryCacheCallback(ListDataCacheProxy proxy, long validTime, IDataCacheResultCallBack callback,
        CacheFailedListener failureCallback)
    {
        this.proxy = proxy;
        this.validTime = validTime;
        this.callback = callback;
        this.failureCallback = failureCallback;
    }

    @Override
    public void OnCompleted(ErrorCode errorCode, String key, String cmd, byte[] reqBody,
        byte[] rspBody)
    {
        if (errorCode == ErrorCode.SUCCESS)
        {
            LogUtils.d("DataCacheProxy", "data from memery cache: " + cmd
                + " validtime:" + validTime);
            proxy.notifyResult(errorCode, cmd, key, reqBody, rspBody, -1, callback);
            proxy.reportHit(cmd, HitType.HT_MEMORY);
        }
        else
        {
            proxy.discCache.get(key, cmd, reqBody, validTime, new DiscCacheCallback(this));
        }
    }

}
