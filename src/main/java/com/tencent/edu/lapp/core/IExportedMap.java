package com.tencent.edu.lapp.core;

import org.json.JSONObject;

/**
 * A key/value object passed between native code and the script side. Getters convert the stored
 * value and give the default when it is missing or can't be converted.
 */
public interface IExportedMap {
    void put(String key, boolean value);

    void put(String key, double value);

    void put(String key, int value);

    void put(String key, String value);

    void put(String key, IFunction value);

    void put(String key, IExportedArray value);

    void put(String key, IExportedMap value);

    boolean has(String key);

    Object get(String key);

    String getString(String key, String defaultValue);

    double getDouble(String key, double defaultValue);

    float getFloat(String key, float defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    IFunction getFunction(String key);

    IExportedArray getExportedArray(String key);

    IExportedMap getExportedMap(String key);

    JSONObject toJSONObject();
}
