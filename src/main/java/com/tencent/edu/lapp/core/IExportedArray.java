package com.tencent.edu.lapp.core;

import org.json.JSONArray;

/**
 * A list passed between native code and the script side, e.g. the arguments of a call. Getters
 * convert the stored value and give the default when it is missing or can't be converted.
 */
public interface IExportedArray {
    void add(boolean value);

    void add(double value);

    void add(int value);

    void add(String value);

    void add(IFunction value);

    void add(IExportedArray value);

    void add(IExportedMap value);

    int length();

    Object get(int index);

    String getString(int index, String defaultValue);

    double getDouble(int index, double defaultValue);

    float getFloat(int index, float defaultValue);

    int getInt(int index, int defaultValue);

    long getLong(int index, long defaultValue);

    boolean getBoolean(int index, boolean defaultValue);

    IFunction getFunction(int index);

    IExportedArray getExportedArray(int index);

    IExportedMap getExportedMap(int index);

    JSONArray toJSONArray();
}
