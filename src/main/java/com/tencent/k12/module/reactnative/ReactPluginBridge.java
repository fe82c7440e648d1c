/*
 * Exposes one JS method, NativeBridge.call, which forwards a method name and a JSON string to
 * ReactAndWebPluginMgr.callPlugin together with the current activity. The plugin's string result
 * goes back to JS through the supplied callback.
 */
package com.tencent.k12.module.reactnative;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase;
import com.tencent.k12.module.webapi.Plugin.ReactAndWebPluginMgr;

/**
 * React端与Native端统一了Bridge调用的方式
 */

public class ReactPluginBridge extends ReactContextBaseJavaModule {
    public ReactPluginBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NativeBridge";
    }

    @ReactMethod
    public void call(final String methodName, final String jsonParam, final Callback callback) {
        // React Native runs native module methods off the UI thread, so posting moves the plugin
        // work onto it. As a result, call returns before the plugin runs.
        ThreadMgr.postToUIThread(new Runnable() {
            @Override
            public void run() {
                doCall(methodName, jsonParam, callback);
            }
        });
    }

    private void doCall(String methodName, String jsonParam, final Callback callback) {
        // 从ReactAndWebPluginMgr中CallPlugin统一调用各个模块
        Activity activity = AppRunTime.getInstance().getCurrentActivity();
        ReactAndWebPluginMgr.callPlugin(activity, methodName, jsonParam,
                new IReactAndWebPluginBase.CallBack(){
                    // Each result string becomes the single argument of the JS callback.
                    public void onResult(final String result) {
                        callback.invoke(result);
                    }
                });
    }
}
