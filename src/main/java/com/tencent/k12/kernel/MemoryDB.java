/*
 * Values are stored by name in static HashMaps with no synchronization and no persistence. Setting
 * an existing name replaces the old value, and getting an absent name returns null. clearUserData
 * leaves global values untouched.
 */
package com.tencent.k12.kernel;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存中的键值缓存，分为全局数据和当前用户数据.
 */
public class MemoryDB {
    static Map<String, Object> dataMap = new HashMap<>();
    static Map<String, Object> userDataMap = new HashMap<>();

    public static void set(String name, Object value) {
        dataMap.put(name, value);
    }

    public static Object get(String name) {
        return dataMap.get(name);
    }

    public static void setUserValue(String name, Object value) {
        userDataMap.put(name, value);
    }

    public static Object getUserValue(String name) {
        return userDataMap.get(name);
    }

    public static void clearUserData() {
        userDataMap.clear();
    }

    public static void clearAllData() {
        userDataMap.clear();
        dataMap.clear();
    }
}
