/*
 * Second step of storing a network reply: once the disc write reports back, the same key, subKey,
 * data and ext are written to the memory cache.
 */
package com.tencent.k12.kernel.listdatacache;

import com.tencent.k12.common.utils.LogUtils;

class NetworkDiscStoreCallback implements ListDataCacheCallBack.ICacheCallback
{
  final DataCacheReceiver receiver;

  NetworkDiscStoreCallback(DataCacheReceiver receiver)
  {
    this.receiver = receiver;
  }

  @Override
  public void OnCompleted(ListDataCacheCallBack.ErrorCode errorCode, String key, String subKey, byte[] data, byte[] ext)
  {
    // A disc failure is only logged; the memory write below still runs, so memory can hold data
    // that never reached disc.
    if (errorCode != ListDataCacheCallBack.ErrorCode.SUCCESS)
      LogUtils.d("DataCacheProxy", "data from network store in disc cache errorcode:" + errorCode);
    this.receiver.proxy.memoryCache.put(key, subKey, data, ext, new NetworkMemoryStoreCallback(this));
  }
}
