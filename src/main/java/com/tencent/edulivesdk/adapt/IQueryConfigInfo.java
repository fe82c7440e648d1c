package com.tencent.edulivesdk.adapt;

import java.util.Map;

/**
 * Reads the cloud config of the app.
 */
public interface IQueryConfigInfo {
    String queryString(String key, String defaultValue);

    Map<String, String> queryValue(String key);
}
