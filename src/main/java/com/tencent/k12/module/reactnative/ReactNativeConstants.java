package com.tencent.k12.module.reactnative;

/**
 * ReactNative常量
 */

public class ReactNativeConstants {
    /**
     * 日志前缀
     */
    public static final String TAG = "reactnative";
    /**
     * rn模块名
     */
    public static final String MODULE_NAME = "react_native";
}
