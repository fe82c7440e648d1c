/*
 * Reports a network failure to the original caller once the cache lookup made after a WNS error
 * has failed too, sending a null response and the WNS error code saved at construction.
 */
package com.tencent.k12.kernel.listdatacache;

class WnsFailCallback implements ListDataCacheProxy.CacheFailedListener
{
	final int errorCode;
	final DataCacheReceiver parent;
  
	WnsFailCallback(DataCacheReceiver receiver, int errorCode)
	{
	  this.parent = receiver;
	  this.errorCode = errorCode;
	}
  
	@Override
	public void onCacheFailed()
	{
	  this.parent.proxy.notifyResult(ListDataCacheCallBack.ErrorCode.FAIL_WNS_NETWORK, this.parent.cacheKey, this.parent.subKey, this.parent.request.toByteArray(), null, this.errorCode, this.parent.callback);
	}
}
