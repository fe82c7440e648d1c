/*
 * Routes Flutter method calls for one engine host to listeners looked up by method name in the
 * host's listeners map, passing the call arguments and the result object on.
 */
package com.tencent.mjflutter;

import android.util.Log;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

class ChannelMethodDispatcher implements MethodChannel.MethodCallHandler {
    final MJFlutterChannelManager channelManager;
    final MJEngineHost engineHost;
    ChannelMethodDispatcher(MJFlutterChannelManager manager, MJEngineHost host) {
        channelManager = manager;
        engineHost = host;
    }
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        MJFlutter.IMJFlutterMethodListener methodListener = engineHost.listeners.get(call.method);
        if(methodListener != null)
        {
            Log.d(MJFlutterChannelManager.TAG, "flutter call native: method name:" + call.method + " engineName: " + engineHost.engineName);
            // The listener takes over the result and must complete it; this dispatcher answers on
            // its own only when no listener exists.
            methodListener.onMJFlutterMethodListener(call.arguments, result);
        }
        else
        {
            result.notImplemented();
        }
    }
}
