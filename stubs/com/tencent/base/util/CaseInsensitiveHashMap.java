package com.tencent.base.util;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the WNS base library's CaseInsensitiveHashMap: keys are kept in lower case. */
public class CaseInsensitiveHashMap<V> extends HashMap<String, V> {

    @Override
    public V put(String key, V value) {
        return super.put(key == null ? null : key.toLowerCase(), value);
    }

    @Override
    public V get(Object key) {
        return super.get(key instanceof String ? ((String) key).toLowerCase() : key);
    }

    public static Map<String, Map<String, Object>> transform(Map<String, Map<String, Object>> config) {
        CaseInsensitiveHashMap<Map<String, Object>> result = new CaseInsensitiveHashMap<>();
        if (config != null) {
            for (Map.Entry<String, Map<String, Object>> e : config.entrySet()) {
                CaseInsensitiveHashMap<Object> inner = new CaseInsensitiveHashMap<>();
                if (e.getValue() != null) {
                    inner.putAll(e.getValue());
                }
                result.put(e.getKey(), inner);
            }
        }
        return result;
    }

    @Override
    public void putAll(Map<? extends String, ? extends V> m) {
        for (Map.Entry<? extends String, ? extends V> e : m.entrySet()) {
            put(e.getKey(), e.getValue());
        }
    }
}
