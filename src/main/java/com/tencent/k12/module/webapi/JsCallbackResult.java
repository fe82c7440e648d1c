/*
 * Returns a plugin call's result to the JS bridge listener, then records the call with the debug
 * helper under the callback name.
 */
package com.tencent.k12.module.webapi;

import com.tencent.edu.webview.JsBridgeListener;
import com.tencent.k12.kernel.protocol.AndroidDebugAndDevelopHelper;
import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase;

class JsCallbackResult implements IReactAndWebPluginBase.CallBack {
    final EduWebApiPlugin plugin;
    final JsBridgeListener listener;
    final String callbackName;

    JsCallbackResult(EduWebApiPlugin plugin, JsBridgeListener jsListener, String callbackName) {
        this.plugin = plugin;
        this.listener = jsListener;
        this.callbackName = callbackName;
    }

    @Override
    public void onResult(String result) {
        // A null listener or a null result drops the result silently, so neither the completion
        // nor the debug record happens.
        if (this.listener != null && result != null) {
            this.listener.onComplete(result);
            AndroidDebugAndDevelopHelper.onJSCall("[web]_" + this.callbackName, "_" + result,
                    "_" + this.listener, true);
        }
    }
}
