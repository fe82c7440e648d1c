/*
 * Last step of the network store chain, run after the memory-cache write; it logs a non-success
 * code and does nothing else, so store failures never reach the original caller.
 */
package com.tencent.k12.kernel.listdatacache;

import com.tencent.k12.common.utils.LogUtils;

class NetworkMemoryStoreCallback implements ListDataCacheCallBack.ICacheCallback
{
  final NetworkDiscStoreCallback parent;

  NetworkMemoryStoreCallback(NetworkDiscStoreCallback parent)
  {
    this.parent = parent;
  }

  @Override
  public void OnCompleted(ListDataCacheCallBack.ErrorCode errorCode, String key, String subKey, byte[] data, byte[] ext)
  {
    if (errorCode != ListDataCacheCallBack.ErrorCode.SUCCESS)
      LogUtils.d("DataCacheProxy", "data from network store store in memery cache errorcode:" + errorCode);
  }
}
