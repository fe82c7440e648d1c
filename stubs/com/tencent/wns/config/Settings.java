package com.tencent.wns.config;

import java.util.Map;

/** Stand-in for the WNS SDK's Settings: the service's config values, read by name. */
public class Settings {

    private volatile Map<String, Object> values;

    public void onConfigUpdate(Map<String, Map<String, Object>> config) {
        values = config == null ? null : config.get("wnsclient");
    }

    public long getLong(String key, long def) {
        Map<String, Object> v = values;
        Object value = v == null ? null : v.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? def : Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
