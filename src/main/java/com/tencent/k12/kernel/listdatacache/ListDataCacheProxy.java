/*
 * Serves protobuf requests through a memory cache, a disc cache and the network. getPBData checks
 * the valid time, wraps the call in a PBCacheRequest and posts a CacheKeyTask on the sub-thread
 * handler. fetchPBData then either queries memory, passing a CacheFailedCallback as its failure
 * listener, or sends the request to the network with a DataCacheReceiver as the reply listener.
 * Results reach callers through notifyResult as a ResultParam. Login and logout observers are
 * registered at construction, and initAccountCache swaps both caches.
 */
package com.tencent.k12.kernel.listdatacache;

import android.content.Context;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.misc.ParamRunnable;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack.ErrorCode;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack.IDataCacheResultCallBack;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam;
import com.tencent.k12.kernel.login.observer.LoginObserver;
import com.tencent.k12.kernel.login.observer.LogoutObserver;
import com.tencent.k12.kernel.protocol.CSMessageImpForPB;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.mobileqq.pb.MessageMicro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 数据缓存代理
 */
public class ListDataCacheProxy {

    private static final String TAG = "DataCacheProxy";

    // 账户不存在的情况下，对应的key
    private static final String DEFAULT_ACCOUNT = "999";

    // 最大缓存时间
    private static final long MAX_VALID_TIME = 922337203685477L;
    
    MemoryCacheImp memoryCache = null;
    
    DiscCache discCache = null;
    
    /**
     * While true, scheduleDelayedInit posts no delayed clear task.
     */
    boolean delayScheduled = false;
    
    private EventObserverHost eventHost = new EventObserverHost();
    
    private LoginObserver loginObserver = new LoginStateObserver(this, eventHost);
    
    private LogoutObserver logoutObserver = new LogoutStateObserver(this, eventHost);
    
    /**
     * The context argument is not used; the caches start under DEFAULT_ACCOUNT, built with the
     * application context.
     */
    public ListDataCacheProxy(Context context) {
        EventMgr.getInstance().addEventObserver("ev_Login", loginObserver);
        EventMgr.getInstance().addEventObserver("ev_Loginout", logoutObserver);
        initAccountCache(DEFAULT_ACCOUNT);
    }

    private String buildKey(String cmd, String key) {
        // Joins cmd, "_" and key; cmd "a.b" with key "12" gives "a.b_12".
        return new StringBuffer().append(cmd).append("_").append(key).toString();
    }
    
    public <T extends MessageMicro<T>> void getPBData(String cmd, T micro, long validTime, int imp, IDataCacheResultCallBack callback) {
    	// Throws when validTime exceeds 216000 (60 × 3600, the 60 hours in the message) or when
    	// callback is null, unless validTime is -1, which then becomes MAX_VALID_TIME. For
    	// example, 3600 with a callback passes, 300000 throws, and -1 with a null callback passes.
    	if ((callback == null || (validTime  > 216000L)) && validTime != -1) {
            throw new IllegalArgumentException("缓存有效时间不能大于60小时！");
        }
        if (validTime == -1) {
            validTime = MAX_VALID_TIME;
        }
    	if (cmd == null || micro == null) {
            if (callback != null) {
                callback.onCompleted(ErrorCode.FAIL_NULL_POINTER, null);
            }
        }
    	
    	// 设置里面会判断开关是否打开
        boolean isOpenListCache = !SettingUtil.getIsDisableListDataCache() && validTime != 0;
        // A validTime of 0, or the setting that disables the list cache, makes cacheEnabled false.
        // key starts null, and the account id is read now, on the caller's thread.
        PBCacheRequest<T> data = new PBCacheRequest<T>(KernelUtil.getAccountId(), cmd, null, micro, 
        		isOpenListCache, validTime, imp, callback);
    	
    	ParamRunnable runnable = new CacheKeyTask(this);
    	runnable.pushParam(data);
    	// CacheKeyTask runs later on the sub-thread handler, not on this thread.
    	ThreadMgr.getInstance().getSubThreadHandler().post(runnable);
    }
    
    <T extends MessageMicro<T>> void fetchPBData(String cmd, String cacheKey, T micro, boolean useCache,
            long validTime, int imp, IDataCacheResultCallBack callback) {
        // With no callback there is nobody to notify, so the request is dropped.
        if (callback == null) {
            return;
        }
        if (cmd == null || micro == null || cacheKey == null) {
            callback.onCompleted(ErrorCode.FAIL_NULL_POINTER, null);
            return;
        }
        // useCache chooses between a memory lookup, whose failure listener is a
        // CacheFailedCallback built from the same arguments, and a direct network request.
        if (useCache) {
            getFromMemory(cmd, cacheKey, micro, validTime, new CacheFailedCallback(this, cmd, cacheKey, micro, imp,
                    callback), callback);
        } else {
            requestFromNetwork(cmd, cacheKey, micro, imp, callback);
        }
    }

    /**
     * Drops the memory entries stored under key for cmd.
     */
    void removeMemoryEntry(String key, String cmd) {
        // The cache's own lock, so no put changes the set while it is walked.
        synchronized (memoryCache) {
            HashSet<MemeryCustomLinkedList.CacheObject> entries = memoryCache.get(key);
            if (entries == null) {
                return;
            }
            // Iterating over a copy lets memoryCache.remove take entries out of the live set
            // without a ConcurrentModificationException.
            for (MemeryCustomLinkedList.CacheObject o : new ArrayList<>(entries)) {
                // A null entry is skipped; a non-null entry must carry a cmd, because equals is
                // called on it.
                if (o != null && o.getCmd().equals(cmd)) {
                    memoryCache.remove(key, o);
                }
            }
        }
    }

    final <T extends MessageMicro<T>> void getFromMemory(String cmd, String key, T micro, long validTime,
            final CacheFailedListener failedListener, final IDataCacheResultCallBack callback) {
        byte[] reqBody = micro.toByteArray();
        // A message with no fields set serializes to zero bytes, so its class name is used
        // instead; the body is then never empty and differs between message types.
        reqBody = reqBody.length == 0 ? micro.getClass().getName().getBytes() : reqBody;

        // The MemoryCacheCallback receives both the caller's callback and failedListener.
        memoryCache.get(key, cmd, reqBody, validTime, new MemoryCacheCallback(this, validTime, callback,
                failedListener));
    }

    final <T extends MessageMicro<T>> void requestFromNetwork(String cmd, String cacheKey, T micro, int imp,
            IDataCacheResultCallBack callback) {
        CSMessageImpForPB message = new CSMessageImpForPB(cmd, micro);
        byte[] reqBody = micro.toByteArray();
        // This is the same substitution as in getFromMemory, so the body given to
        // DataCacheReceiver matches the one used for memory lookups.
        reqBody = reqBody.length == 0 ? micro.getClass().getName().getBytes() : reqBody;

        message.setOnReceivedListener(new DataCacheReceiver(this, cmd, cacheKey, micro, callback, reqBody));
        // imp, stored as flags in PBCacheRequest, is passed to send.
        message.send(imp);
    }

    void notifyResult(ErrorCode code, String cmd, String key, byte[] reqBody, byte[] rspBody, int extra,
            IDataCacheResultCallBack callback) {
        // A missing callback is only logged.
        if (callback == null) {
            LogUtils.e(TAG, "call null pointer what happened");
            return;
        }
        // code is passed both as the first argument and inside the ResultParam.
        callback.onCompleted(code, new ResultParam(code, cmd, key, reqBody, rspBody, extra));
    }
    
    
    /**
     * Snapshot of one getPBData call, handed to CacheKeyTask; accountId is fixed at creation, and
     * the other fields are public and can be reassigned.
     */
    final class PBCacheRequest<T extends MessageMicro<T>>{
    	final String accountId;

        public T micro = null;
        public String cmd = null;
        public String key = null;
        public boolean cacheEnabled = true; // 默认使用缓存
        public long validTime = 0; // 缓存时间
        public int flags = 0; // 网络参数
        public IDataCacheResultCallBack callback = null;
        public PBCacheRequest(String accountId,String cmd, String key, T micro, boolean cacheEnabled, long validTime, int flags,
                IDataCacheResultCallBack callback) {
        	this.accountId = accountId;
            this.cmd = cmd;
            this.key = key;
            this.micro = micro;
            this.cacheEnabled = cacheEnabled;
            this.validTime = validTime;
            this.flags = flags;
            this.callback = callback;
        }
    };
    
    interface CacheFailedListener {
        void onCacheFailed();
    };
    
    /**
     * Replaces both caches with new instances; the old database is closed by a task on the file
     * thread, after the work already queued there. accountId is only logged.
     */
    final void initAccountCache(String accountId) {
    	
        // 账户发生变更，需要先关闭老的内存，然后初始化新的内存空间
        if (discCache != null) {
            discCache.closeDb();
            LogUtils.d(TAG, "close current db, accountid:" + accountId);
        }
        memoryCache = null;
        discCache = null;
        memoryCache = new MemoryCacheImp(0);

        LogUtils.v("edudatabase", "initdata cache: " + accountId);

        discCache = new DiscCache(AppRunTime.getInstance().getApplication().getApplicationContext());
    }

    // 延迟清除过期数据
    final void scheduleDelayedInit() {
        // Posts a DelayedClearOldCacheTask on the UI handler after 60000 ms (1 × 60 × 1000),
        // unless delayScheduled is already true.
        if (!delayScheduled) {
            DelayedClearOldCacheTask task = new DelayedClearOldCacheTask(this);
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(task, 1 * 60 * 1000);
        }
    }
    
    void reportHit(String cmd, HitType type) {
        // Only a network hit is reported as a failure; memory and disc hits count as successes.
        // The HitType name goes into param_FailCode, and the current network type is added.
        boolean success = HitType.HT_NETWORK != type;

        Map<String, String> map = new HashMap<String, String>();
        map.put("cmd", cmd);
        map.put("param_FailCode", String.valueOf(type));
        map.put("network", String.valueOf(NetworkState.getNetworkType()));
        Report.reportCustomData("kernel_dataCache_hit", success, -1L, map, false);
    }
    
    public static enum HitType {
        HT_NETWORK, // 命中网络
        HT_MEMORY, // 命中内存
        HT_DIST, // 命中磁盘
    };
    
    /**
     * Empties memory and deletes the disc rows, both on the calling thread.
     */
    public void clearAllCache(){
    	memoryCache.clear();
    	discCache.clearAllCache();
    }
}
