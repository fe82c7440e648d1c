/*
 * Handles the network reply for one list-cache request. A successful reply goes to the caller and
 * is then written to the disc cache, whose completion callback writes it on to the memory cache.
 * On a transport error it tries a memory lookup instead, and WnsFailCallback reports the error if
 * that lookup fails.
 */
package com.tencent.k12.kernel.listdatacache;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.CSMessageImp;
import com.tencent.mobileqq.pb.MessageMicro;

class DataCacheReceiver implements CSMessageImp.IReceivedListener {
	final ListDataCacheProxy proxy;
	final String cacheKey;
	final String subKey;
	final MessageMicro request;
	final ListDataCacheCallBack.IDataCacheResultCallBack callback;
	/**
	 * Request bytes stored next to the response in the disc cache; the caller is given
	 * request.toByteArray() instead.
	 */
	final byte[] data;

	DataCacheReceiver(ListDataCacheProxy proxy, String cacheKey, String subKey, MessageMicro request, ListDataCacheCallBack.IDataCacheResultCallBack callback, byte[] data) {
		this.proxy = proxy;
		this.cacheKey = cacheKey;
		this.subKey = subKey;
		this.request = request;
		this.callback = callback;
		this.data = data;
	}

	@Override
	public void onReceived(int retCode, byte[] rsp) {
		// Only a zero retCode caches the response; any other code is passed to the caller together
		// with the response and nothing is stored.
		if (retCode == 0) {
			LogUtils.d("DataCacheProxy", "data from network:" + this.cacheKey);
			// The caller is notified before the disc write is started.
			this.proxy.notifyResult(ListDataCacheCallBack.ErrorCode.SUCCESS, this.cacheKey, this.subKey, this.request.toByteArray(), rsp, retCode, this.callback);
			this.proxy.discCache.put(this.subKey, this.cacheKey, this.data, rsp, new NetworkDiscStoreCallback(this));
		} else {
			this.proxy.notifyResult(ListDataCacheCallBack.ErrorCode.SUCCESS, this.cacheKey, this.subKey, this.request.toByteArray(), rsp, retCode, this.callback);
		}
	}

	@Override
	public void onError(int errorCode, String rsp) {
		LogUtils.d("DataCacheProxy", "wns server fail errorCode: " + errorCode);
		ListDataCacheProxy.CacheFailedListener failCallback = new WnsFailCallback(this, errorCode);
		LogUtils.d("DataCacheProxy", "wns server error, try get data by cache");
		// Reuses the original keys and callback, so a cached hit reaches the same caller;
		// failCallback carries the WNS error code for the failure report.
		this.proxy.getFromMemory(this.cacheKey, this.subKey, this.request, 922337203685477L, failCallback, this.callback);
	}
}
