package com.tencent.k12.flutter;

/**
 * MJFlutter engines are created and looked up by these keys.
 */
public class FlutterUtil {
    // Activity 与 Fragment 各自缓存的 FlutterEngine 名
    public static final String ACTIVITY_ENGINE_NAME = "flutter_activity";
    public static final String FRAGMENT_ENGINE_NAME = "flutter_fragment";
}
