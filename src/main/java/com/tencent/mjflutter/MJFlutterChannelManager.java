/*
 * Owns the per-engine MJEngineHost records and every channel that talks to the Dart side. For one
 * cached engine, init creates three method channels and two basic message channels on the engine's
 * binary messenger under fixed names, and attaches a dispatcher to the common channel. The other
 * managers then reach those channels through the set-handler methods and sendCSData. Each
 * operation first resolves the host by engine name, and logs and returns when the name is empty,
 * no host exists, or the needed channel is missing, so calls made before init have no effect.
 */
package com.tencent.mjflutter;

import android.text.TextUtils;
import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.HashMap;
import java.util.Map;

public class MJFlutterChannelManager {
    static String TAG = MJFlutterChannelManager.class.getSimpleName();
    private static MJFlutterChannelManager instance;
    /**
     * Keyed by engine name; an entry exists only after init has succeeded for that name, and
     * nothing in this class removes one.
     */
    private Map<String, MJEngineHost> engineHosts = new HashMap<String, MJEngineHost>();

    //这些都是与flutter侧约定的channel name
    private static String commonChannelName = "/Common.Method.MJFlutter";
    private static String navigatorChannelName = "/Navigator.Method.MJFlutter";
    private static String csSenderChannelName = "/CSSender.Basic.MJFlutter";
    private static String logChannelName = "/Log.Basic.MJFlutter";
    private static String storageChannelName = "/Storage.Method.MJFlutter";

    private MJFlutterChannelManager() {
    }

    public static MJFlutterChannelManager getInstance() {
        if (instance == null) {
            instance = new MJFlutterChannelManager();
        }
        return instance;
    }

    public void init(String engineName) {

        if (engineHosts == null) {
            Log.d(TAG, "mEngineMgrList == null");
            return;
        }

        // A second init for the same name keeps the first host and its channels, so handlers
        // already bound to them stay in place.
        if (engineHosts.get(engineName) != null) {
            Log.d(TAG, "engineName has already init");
            return;
        }

        // Looks the engine up in FlutterEngineCache, so the caller must have cached it under
        // engineName first.
        FlutterEngine flutterEngine = MJFlutter.getInstance().getFlutterEngine(engineName);
        if (flutterEngine == null) {
            Log.d(TAG, "flutterEngine == null");
            return;
        }

        //初始化各个channel通道
        BinaryMessenger messager = flutterEngine.getDartExecutor().getBinaryMessenger();
        // All five channels share one messenger; the two basic channels use StandardMessageCodec,
        // which carries maps, strings, ints and byte arrays.
        MJEngineHost newEngineHost = new MJEngineHost(engineName);
        newEngineHost.commonMethodChannel = new MethodChannel(messager, commonChannelName);
        newEngineHost.navigatorChannel = new MethodChannel(messager, navigatorChannelName);
        newEngineHost.storageChannel = new MethodChannel(messager, storageChannelName);
        newEngineHost.logChannel = new BasicMessageChannel<Object>(messager, logChannelName, new StandardMessageCodec());
        newEngineHost.csSenderChannel = new BasicMessageChannel<Object>(messager, csSenderChannelName, new StandardMessageCodec());

        //为messagerHandler设置监听
        bindCommonHandler(newEngineHost);

        //此时engineHost基本上都已经全部初始化完毕
        engineHosts.put(engineName, newEngineHost);
    }

    /**
     * Runs before the host is put into engineHosts. The dispatcher receives this manager and the
     * host, whose listeners map registerMethodListener and unregisterMethodListener edit.
     */
    private void bindCommonHandler(MJEngineHost engineHost) {
        if (engineHost.commonMethodChannel != null) {
            engineHost.commonMethodChannel.setMethodCallHandler(new ChannelMethodDispatcher(this, engineHost));
        } else {
            Log.d(TAG, "commonMethodChannel has not init, engineHost: " + engineHost.engineName);
        }
    }

    /**
     * Data and result may both be null; with a null result, any reply from Dart is ignored.
     */
    void invokeCommonMethod(String engineName, String channel, String method, Object data, MethodChannel.Result result) {
        if (TextUtils.isEmpty(engineName)) {
            Log.d(TAG, "engineName is null");
            return;
        }

        MJEngineHost mjEngineHost = engineHosts.get(engineName);
        if (mjEngineHost == null) {
            Log.d(TAG, "engineHost == null, engineName = " + engineName);
            return;
        }

        MethodChannel commonMethodChannel = mjEngineHost.commonMethodChannel;
        if (commonMethodChannel == null) {
            Log.d(TAG, "commonMethodChannel is null, engineName = " + engineName);
            return;
        }

        // The Dart-side method name joins channel and method with a slash; for example, channel
        // "game" and method "start" give "game/start".
        commonMethodChannel.invokeMethod(String.format("%s/%s", channel, method), data, result);
    }

    /**
     * Stores listener under methodName in the host's map, so a second registration with the same
     * name replaces the first.
     */
    void registerMethodListener(String engineName, String methodName, MJFlutter.IMJFlutterMethodListener listener) {
        if (TextUtils.isEmpty(engineName)) {
            Log.d(TAG, "engineName is null");
            return;
        }

        MJEngineHost engineHost = engineHosts.get(engineName);
        if (engineHost == null) {
            Log.d(TAG, "engineHost == null, engineName = " + engineName);
            return;
        }

        if (engineHost.commonMethodChannel == null) {
            Log.d(TAG, "commonMethodChannel is null, engineName = " + engineName);
            return;
        }

        engineHost.listeners.put(methodName, listener);
    }

    /**
     * Removing a methodName that was never registered does nothing.
     */
    void unregisterMethodListener(String engineName, String methodName) {
        if (TextUtils.isEmpty(engineName)) {
            Log.d(TAG, "engineName is null");
            return;
        }

        MJEngineHost engineHost = engineHosts.get(engineName);
        if (engineHost == null) {
            Log.d(TAG, "engineHost == null, engineName = " + engineName);
            return;
        }

        if (engineHost.commonMethodChannel == null) {
            Log.d(TAG, "commonMethodChannel is null, engineName = " + engineName);
            return;
        }

        engineHost.listeners.remove(methodName);
    }

    /**
     * Each set-handler method replaces whatever handler its channel had, so only the last handler
     * bound per engine receives calls.
     */
    void setNavigatorHandler(String engineName, MethodChannel.MethodCallHandler handler) {
        if (TextUtils.isEmpty(engineName)) {
            Log.d(TAG, "engineName is null");
            return;
        }

        MJEngineHost engineHost = engineHosts.get(engineName);
        if (engineHost == null) {
            Log.d(TAG, "engineHost == null, engineName = " + engineName);
            return;
        }

        MethodChannel navigatorChannel = engineHost.navigatorChannel;
        if (navigatorChannel == null) {
            Log.d(TAG, "navigatorChannel is null, engineName = " + engineName);
            return;
        }

        navigatorChannel.setMethodCallHandler(handler);
    }

    void setCSSenderHandler(String engineName, BasicMessageChannel.MessageHandler handler) {
        if (TextUtils.isEmpty(engineName)) {
            Log.d(TAG, "engineName is null");
            return;
        }

        MJEngineHost engineHost = engineHosts.get(engineName);
        if (engineHost == null) {
            Log.d(TAG, "engineHost == null, engineName = " + engineName);
            return;
        }

        BasicMessageChannel csSenderChannel = engineHost.csSenderChannel;
        if (csSenderChannel == null) {
            Log.d(TAG, "CSSenderChannel is null, engineName = " + engineName);
            return;
        }

        csSenderChannel.setMessageHandler(handler);
    }

    void setLogHandler(String engineName, BasicMessageChannel.MessageHandler handler) {
        if (TextUtils.isEmpty(engineName)) {
            Log.d(TAG, "engineName is null");
            return;
        }

        MJEngineHost engineHost = engineHosts.get(engineName);
        if (engineHost == null) {
            Log.d(TAG, "engineHost == null, engineName = " + engineName);
            return;
        }

        BasicMessageChannel logChannel = engineHost.logChannel;
        if (logChannel == null) {
            Log.d(TAG, "logChannel is null");
            return;
        }

        logChannel.setMessageHandler(handler);
    }

    /**
     * Sends the map with no reply callback, so nothing here waits for or reads a reply.
     */
    void sendCSData(String engineName, Map<String, Object> map) {
        if (TextUtils.isEmpty(engineName)) {
            Log.d(TAG, "engineName is null");
            return;
        }

        MJEngineHost engineHost = engineHosts.get(engineName);
        if (engineHost == null) {
            Log.d(TAG, "engineHost == null, engineName = " + engineName);
            return;
        }

        BasicMessageChannel csSenderChannel = engineHost.csSenderChannel;
        if (csSenderChannel == null) {
            Log.d(TAG, "CSSenderChannel is null, engineName = " + engineName);
            return;
        }

        csSenderChannel.send(map);
    }

    void setStorageHandler(String engineName, MethodChannel.MethodCallHandler methodCallHandler) {
        if (TextUtils.isEmpty(engineName)) {
            Log.d(TAG, "engineName is null");
            return;
        }

        MJEngineHost engineHost = engineHosts.get(engineName);
        if (engineHost == null) {
            Log.d(TAG, "engineHost == null, engineName = " + engineName);
            return;
        }

        MethodChannel storageChannel = engineHost.storageChannel;
        if (storageChannel == null) {
            Log.d(TAG, "storageChannel is null, engineName = " + engineName);
            return;
        }

        storageChannel.setMethodCallHandler(methodCallHandler);
    }

    /**
     * Clears every method listener of one engine but leaves the channels and their handlers bound.
     */
    void clearMethodListeners(String engineName) {
        if (TextUtils.isEmpty(engineName)) {
            Log.d(TAG, "engineName is null");
            return;
        }

        MJEngineHost engineHost = engineHosts.get(engineName);
        if (engineHost == null) {
            Log.d(TAG, "engineHost == null, engineName = " + engineName);
            return;
        }

        if (engineHost.listeners != null) {
            engineHost.listeners.clear();
        }
    }
}
