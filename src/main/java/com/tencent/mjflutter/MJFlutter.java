/*
 * Acts as the host app's entry point for named, cached Flutter engines. init builds and pre-warms
 * an engine and stores it in FlutterEngineCache under a name. It then has the channel, navigator,
 * CS sender, storage and log managers attach channels and handlers for that name. Every later call
 * takes the same name, checks the cache and hands off to the matching manager singleton. The class
 * also keeps a list of route names, wraps the engine's navigation channel for push and pop, and
 * declares the listener interfaces the host app implements.
 */
package com.tencent.mjflutter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

public class MJFlutter {
    //--------------------------客户端主动调用接口----------------------------
    private static MJFlutter instance;
    private final String TAG = "MJFlutter";

    private MJFlutter() {
    }

    public static MJFlutter getInstance() {
        if (instance == null) instance = new MJFlutter();
        return instance;
    }

    /**
     * 客户端主动传递上下文和engine的名字过来，进行初始化操作
     */
    public void init(Context application, String name, String route) {

        // The steps below run in a fixed order. The engine is cached under name before the channel
        // manager's init, which looks it up by that name. That init must also create the engine
        // host before the navigator, CS sender and log managers install their handlers, because
        // each of those lookups logs and returns when no host exists. A null context or an empty
        // name leaves everything untouched.
        if (application == null) {
            Log.d(TAG, "applicationContext is null");
            return;
        }

        if (TextUtils.isEmpty(name)) {
            Log.d(TAG, "should define name for engine");
            return;
        }

        // Instantiate a FlutterEngine.
        FlutterEngine flutterEngine = new FlutterEngine(application);
        // A null or empty route keeps the engine's default initial route; the route only takes
        // effect because it is set before the Dart entrypoint starts below.
        if (!TextUtils.isEmpty(route)) {
            flutterEngine.getNavigationChannel().setInitialRoute(route);
        }
        // Start executing Dart code to pre-warm the FlutterEngine.
        flutterEngine.getDartExecutor().executeDartEntrypoint(
                DartExecutor.DartEntrypoint.createDefault()
        );

        // Cache the FlutterEngine under its name.
        FlutterEngineCache.getInstance().put(name, flutterEngine);

        //专用通道进行初始化
        MJFlutterChannelManager.getInstance().init(name);
        //router路由初始化
        MJFlutterNavigatorManager.getInstance().init(name);
        //CS发送管理初始化
        MJFlutterCSSenderManager.getInstance().bindEngine(name);
        //初始化存储管理
        MJFlutterStorageManager.getInstance().init(application, name);
        //初始化Log管理
        MJFlutterLogManager.getInstance().bindEngine(name);
    }

    /**
     * 客户端获取Engine
     */
    public FlutterEngine getFlutterEngine(String name) {

        // Returns null for an empty name or for a name not in FlutterEngineCache, so callers must
        // null-check the result.
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        if (!FlutterEngineCache.getInstance().contains(name)) {
            Log.d("getFlutterEngine", "FlutterEngineCache did not contains engine, return null, engineName = " + name);
            return null;
        }

        return FlutterEngineCache.getInstance().get(name);
    }

    /**
     * 移动麻将客户端主动调用方法
     */
    public void invokeMJFlutterMethod(String engineName, String channel, String method) {
        // The shorter overloads pass null for data and then for result.
        invokeMJFlutterMethod(engineName, channel, method, null);
    }

    public void invokeMJFlutterMethod(String engineName, String channel, String method, Object data) {
        invokeMJFlutterMethod(engineName, channel, method, data, null);
    }

    /**
     * 移动麻将客户端主动调用方法
     */
    public void invokeMJFlutterMethod(String engineName, String channel, String method, Object data, MethodChannel.Result result) {

        // Like the other public methods below, this only checks that the engine is cached; the
        // manager then also needs an engine host, which exists only after init has run for that
        // name.
        if (!FlutterEngineCache.getInstance().contains(engineName)) {
            Log.d(TAG, "FlutterEngineCache did not contains engine, return, engineName = " + engineName);
            return;
        }

        MJFlutterChannelManager.getInstance().invokeCommonMethod(engineName, channel, method, data, result);
    }

    /**
     * Flutter侧主动调用方法
     */
    public void registerCommonMethodListener(String engineName, String methodName, IMJFlutterMethodListener listener) {

        if (!FlutterEngineCache.getInstance().contains(engineName)) {
            Log.d(TAG, "FlutterEngineCache did not contains engine, return, engineName = " + engineName);
            return;
        }

        MJFlutterChannelManager.getInstance().registerMethodListener(engineName, methodName, listener);
    }

    /**
     * 移除Flutter侧主动调用方法的listener
     */
    public void unRegisterCommonMethodListener(String engineName, String methodName) {

        if (!FlutterEngineCache.getInstance().contains(engineName)) {
            Log.d(TAG, "FlutterEngineCache did not contains engine, return, engineName = " + engineName);
            return;
        }

        MJFlutterChannelManager.getInstance().unregisterMethodListener(engineName, methodName);
    }

    /**
     * 客户端主动传递listener方法，用于接收CS包使用
     */
    public void setCSSenderListener(String engineName, IMJFlutterCSListener listener) {

        // A later call for the same engine replaces the previous CS listener.
        if (!FlutterEngineCache.getInstance().contains(engineName)) {
            Log.d(TAG, "FlutterEngineCache did not contains engine, return, engineName = " + engineName);
            return;
        }

        MJFlutterCSSenderManager.getInstance().putListener(engineName, listener);
    }

    /**
     * 发送CS数据包使用
     */
    public void sendCSDataToFlutter(String engineName, int result, String cmd, int seqNo, byte[] data) {

        if (!FlutterEngineCache.getInstance().contains(engineName)) {
            Log.d(TAG, "FlutterEngineCache did not contains engine, return, engineName = " + engineName);
            return;
        }

        // seqNo is passed after data, matching the manager's parameter order.
        MJFlutterCSSenderManager.getInstance().sendMJFlutterCSData(engineName, result, cmd, data, seqNo);
    }

    /**
     * 客户端主动传递listener方法，用于对Log进行处理
     */
    public void setLogListener(String engineName, IMJFlutterLogListener listener) {

        if (!FlutterEngineCache.getInstance().contains(engineName)) {
            Log.d(TAG, "FlutterEngineCache did not contains engine, return, engineName = " + engineName);
            return;
        }

        MJFlutterLogManager.getInstance().putListener(engineName, listener);
    }

    /**
     * 客户端主动传递listener方法，用于注册路由事件
     */
    public void setNavigatorListener(String engineName, IMJFlutterNavigatorListener listener) {

        if (!FlutterEngineCache.getInstance().contains(engineName)) {
            Log.d(TAG, "FlutterEngineCache did not contains engine, return, engineName = " + engineName);
            return;
        }

        MJFlutterNavigatorManager.getInstance().putListener(engineName, listener);
    }

    /**
     * 客户端主动调用
     * 注销所有通用方法的listener
     */
    public void cancelAllListeners(String engineName) {

        if (!FlutterEngineCache.getInstance().contains(engineName)) {
            Log.d(TAG, "FlutterEngineCache did not contains engine, return, engineName = " + engineName);
            return;
        }

        // Only the common-method listeners are cleared; the CS, log and navigator listeners stay
        // set.
        MJFlutterChannelManager.getInstance().clearMethodListeners(engineName);
    }

    /**
     * Returns false when touching the extras throws, and true for an intent that has no extras.
     */
    private boolean isIntentValid(Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Reading the extras unparcels them, which throws on a malformed intent.
                bundle.size();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Turns every failure into an empty string: a null key or intent, extras that fail to read, a
     * missing extra, or an exception from getStringExtra.
     */
    private String getSafeStringExtra(String key, Intent intent) {
        if (key == null || intent == null) {
            return "";
        }
        if (!isIntentValid(intent)) {
            return "";
        }
        String result = "";
        try {
            result = intent.getStringExtra(key);
            if (result == null) {
                result = "";
            }
        } catch (Exception e) {
            return "";
        }
        return result;
    }

    /**
     * Keeps routes in the order addRoute received them; getRouteName reads only the newest, and
     * nothing here removes entries.
     */
    private ArrayList<String> routeNames = new ArrayList<String>();

    void addRoute(String route) {
        routeNames.add(route);
    }

    /**
     * Returns the most recently added route, or an empty string when none was added; for example,
     * after adding "/a" and then "/b" it returns "/b".
     */
    public String getRouteName() {
        if (routeNames == null || routeNames.size() <= 0) {
            return "";
        }
        return routeNames.get(routeNames.size() - 1);
    }

    /**
     * Does nothing when no engine is cached under engineName; the route is pushed on the Flutter
     * side only, and routeNames is not updated.
     */
    public void pushRoute(String engineName, String route) {
        if (getFlutterEngine(engineName) != null) {
            getFlutterEngine(engineName).getNavigationChannel().pushRoute(route);
        }
    }

    /**
     * Skips silently when no engine is cached under engineName.
     */
    public void popRoute(String engineName) {
        if (getFlutterEngine(engineName) != null) {
            getFlutterEngine(engineName).getNavigationChannel().popRoute();
        }
    }

    /**
     * Returns null when no engine is cached under engineName.
     */
    public NavigationChannel getNavigationChannel(String engineName) {
        if (getFlutterEngine(engineName) != null) {
            return getFlutterEngine(engineName).getNavigationChannel();
        }
        return null;
    }

    // --------------------------接口定义-----------------------------
    public interface IMJFlutterMethodListener {
        /**
         * Stored per method name through registerCommonMethodListener; result is a
         * MethodChannel.Result, the standard handle for replying to a Dart method call.
         */
        public void onMJFlutterMethodListener(Object data, MethodChannel.Result result);
    }

    /**
     * Holds one listener per engine, set through setLogListener and kept in MJFlutterLogManager's
     * map.
     */
    public interface IMJFlutterLogListener {
        public void e(String tag, String message);

        public void i(String tag, String message);

        public void k(String tag, String message);
    }

    /**
     * Holds one listener per engine, set through setNavigatorListener and kept in
     * MJFlutterNavigatorManager's map.
     */
    public interface IMJFlutterNavigatorListener {
        public void onMJFlutterNavigatorPop();

        public void onMJFlutterNavigatorPush(String name, Object extra);

        public void onMJFlutterPageDispose(String name);
    }

    /**
     * Holds one listener per engine, set through setCSSenderListener; the manager refuses an empty
     * engine name.
     */
    public interface IMJFlutterCSListener {
        public void getPBData(int result, String cmd, byte[] data);
    }
}
