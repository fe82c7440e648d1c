/*
 * Gives each lightweight app a key/value store backed by the framework's CacheManager. setStorage
 * writes a string value as bytes, and getStorage reads it back as a string. Both keep entries in a
 * bucket named "lapp_" plus the caller's app ID, so apps with different IDs see separate data.
 * Each call records its start and end times and passes them to an optional success callback; reads
 * also pass the data. complete is then invoked unconditionally.
 */
package com.tencent.edu.lapp.modules;

import com.tencent.edu.framework.settings.CacheData;
import com.tencent.edu.framework.settings.CacheManager;
import com.tencent.edu.lapp.core.Exported;
import com.tencent.edu.lapp.core.IExportedMap;
import com.tencent.edu.lapp.core.IFunction;
import com.tencent.edu.lapp.core.impl.ExportedComponent;
import com.tencent.edu.lapp.core.impl.JSONExportedMap;
import com.tencent.edu.lapp.runtime.ILappContext;

/**
 * LApp 存储模块
 */
public class StorageModule extends ExportedComponent {
    public StorageModule() {
        super("Storage");
    }

    @Exported("setStorage")
    @SuppressWarnings("unused")
    public void setStorage(ILappContext request, IExportedMap storage, IFunction complete) {
        long requestTime = System.currentTimeMillis();

        // A missing key or value defaults to an empty string, so a request without them stores
        // empty bytes under the empty key.
        String key = storage.getString("key", "");
        String value = storage.getString("value", "");
        CacheData cacheData = new CacheData();
        // getBytes uses the platform default charset, and getStorage decodes with the same
        // default, so a round trip on one device gives back the same text.
        cacheData.data = value.getBytes();
        CacheManager.getInstance().put("lapp_" + request.getAppId(), key, cacheData);
        IFunction success = storage.getFunction("success");
        long requestEndTime = System.currentTimeMillis();
        IExportedMap context = new JSONExportedMap();
        context.put("requestTime", requestTime);
        context.put("requestEndTime", requestEndTime);
        // success is optional, but complete is invoked directly and so must be non-null.
        if (success != null) {
            success.invoke(context);
        }
        complete.invoke();
    }

    @Exported("getStorage")
    @SuppressWarnings("unused")
    public void getStorage(ILappContext request, IExportedMap storage, IFunction complete) {
        long requestTime = System.currentTimeMillis();
        // Unlike setStorage, the key defaults to null here. A read without a key therefore looks
        // up null, not the empty-string key that a keyless write used.
        String key = storage.getString("key", null);
        CacheData cacheData = CacheManager.getInstance().get("lapp_" + request
                .getAppId(), key);
        IFunction success = storage.getFunction("success");
        long requestEndTime = System.currentTimeMillis();
        IExportedMap context = new JSONExportedMap();
        // A cache miss yields a null "data" entry rather than an error, and the success callback
        // still fires.
        context.put("data", cacheData == null ? null : new String(cacheData.data));
        context.put("requestTime", requestTime);
        context.put("requestEndTime", requestEndTime);
        if (success != null) {
            success.invoke(context);
        }
        complete.invoke();
    }

    @Override
    protected final boolean isDestroyBlocked() {
        return true;
    }
}
