/*
 * Sends a request to the network once neither the memory cache nor the disc cache has a usable
 * entry, and records that hit as a network hit. The constructor stores every request detail, so
 * the listener can fire later from the cache callback chain without the caller keeping any state.
 */
package com.tencent.k12.kernel.listdatacache;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack.IDataCacheResultCallBack;
import com.tencent.k12.kernel.listdatacache.ListDataCacheProxy.CacheFailedListener;
import com.tencent.k12.kernel.listdatacache.ListDataCacheProxy.HitType;
import com.tencent.mobileqq.pb.MessageMicro;

class CacheFailedCallback implements CacheFailedListener
{

    CacheFailedCallback(ListDataCacheProxy proxy, String key, String cmd, MessageMicro reqBody,
        int seq, IDataCacheResultCallBack callback)
    {
        this.proxy = proxy;
        this.key = key;
        this.cmd = cmd;
        this.reqBody = reqBody;
        this.seq = seq;
        this.callback = callback;
    }

    @Override
    public void onCacheFailed()
    {
        // The hit is reported under the cache key, not the command, and it is reported before the
        // network request starts.
        proxy.reportHit(key, HitType.HT_NETWORK);
        proxy.requestFromNetwork(key, cmd, reqBody, seq, callback);
    }

    final ListDataCacheProxy proxy;
    String key;
    String cmd;
    MessageMicro reqBody;
    int seq;
    IDataCacheResultCallBack callback;

}
