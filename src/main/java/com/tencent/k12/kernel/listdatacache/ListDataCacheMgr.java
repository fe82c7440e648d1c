/*
 * Exposes the list data cache as an app-manager singleton. It forwards PB requests and cache
 * clearing to a single ListDataCacheProxy, which is built lazily.
 */
package com.tencent.k12.kernel.listdatacache;

import android.content.Context;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack.IDataCacheResultCallBack;
import com.tencent.mobileqq.pb.MessageMicro;

/**
 * 功能： 数据缓存管理对象
 */
public class ListDataCacheMgr extends AppMgrBase {

    public static ListDataCacheMgr getInstance() {
        return getAppCore().getAppMgr(ListDataCacheMgr.class);
    }
    
    private ListDataCacheProxy proxy = null;
    
    public void init(Context context) {
        // Building a proxy registers its login observers and opens a fresh disc cache; calling
        // init again replaces the proxy.
        proxy = new ListDataCacheProxy(context);
    }
    
    public <T extends MessageMicro<T>> void getPBData(String cmd, T reqBody, long timeout, int imp, IDataCacheResultCallBack callback) {
    	 // If init was never called, the proxy is built on first use with the application context.
    	 if(proxy == null){
         	proxy = new ListDataCacheProxy(AppRunTime.getInstance().getApplication().getApplicationContext());
         }
    	proxy.getPBData( cmd,  reqBody,  timeout,  imp,  callback);
    }
    
    public void clearPBCache(){
    	// Until a proxy exists there is nothing to clear.
    	if(proxy!=null){
    		proxy.clearAllCache();
    	}
    }
    
	@Override
	public void onTerminate() {
		
	}
}
