/*
 * Serves string and long config values through CSCMgr, with an in-memory map as a cache. The
 * two-argument getters read the app_config config. The other getters take any config name. Each
 * getter first looks for a cached value of its own type. Otherwise it queries the value as a
 * string, and the long getter parses it. Empty or unparsable results return the caller's default
 * and are never cached.
 */
package com.tencent.k12.kernel.csc.config;

import android.text.TextUtils;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.PersistentAppComponent;
import com.tencent.edu.framework.component.impl.AppConfigManager;
import com.tencent.k12.kernel.csc.CSCMgr;

import java.util.HashMap;
import java.util.Map;

public class AppConfigCSCMgr extends PersistentAppComponent implements AppConfigManager.IAppConfigHandler {
    private static final String TAG = "edu_" + AppConfigCSCMgr.class.getSimpleName();

    private static final String APP_CONFIG_NAME = "app_config";

    /**
     * Keys are the config name and the key joined with no separator, e.g. "app_config" plus "x"
     * gives "app_configx". Values are a String or a Long, whichever getter stored last.
     */
    private final Map<String, Object> cache;

    public AppConfigCSCMgr() {
        cache = new HashMap<>();
    }

    public static AppConfigCSCMgr getInstance() {
        return EduFramework.getAppComponent(AppConfigCSCMgr.class);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return getString(APP_CONFIG_NAME, key, defaultValue);
    }

    @Override
    public String getString(String configName, String key, String defaultValue) {
        String cacheKey = configName + key;
        if (cache.containsKey(cacheKey)) {
            Object object = cache.get(cacheKey);
            if (object instanceof String) {
                return (String) object;
            }
        }
        String result = CSCMgr.getInstance().queryString(configName, key);
        if (TextUtils.isEmpty(result)) {
            return defaultValue;
        }
        // Caches a non-empty result only. A getLong call on the same key finds
        // a String, not a Long, so it queries again and overwrites this entry.
        cache.put(cacheKey, result);
        return result;
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return getLong(APP_CONFIG_NAME, key, defaultValue);
    }

    @Override
    public long getLong(String configName, String key, long defaultValue) {
        String cacheKey = configName + key;
        if (cache.containsKey(cacheKey)) {
            Object object = cache.get(cacheKey);
            if (object instanceof Long) {
                return (long) object;
            }
        }
        // The Long cache is separate from the String entry for the same key, so mixing getString
        // and getLong on one key queries CSC again each time the type switches.
        String result = CSCMgr.getInstance().queryString(configName, key);

        if (!TextUtils.isEmpty(result)) {
            try {
                long longValue = Long.parseLong(result);
                cache.put(cacheKey, longValue);
                return longValue;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }
}
