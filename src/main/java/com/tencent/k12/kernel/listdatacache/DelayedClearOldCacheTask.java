/*
 * Runnable that first sets the proxy's delayScheduled flag, then removes old entries from the disc
 * cache.
 */
package com.tencent.k12.kernel.listdatacache;

import com.tencent.k12.common.utils.LogUtils;

class DelayedClearOldCacheTask implements Runnable
{
  final ListDataCacheProxy proxy;

  DelayedClearOldCacheTask(ListDataCacheProxy proxy)
  {
    this.proxy = proxy;
  }

  @Override
  public void run()
  {
    this.proxy.delayScheduled = true;
    this.proxy.discCache.clearOldCache();
    LogUtils.v("edudatabase", "clearOldCache cache: ");
  }
}
