/*
 * Maps each outcome of a mobile login request to a JSON reply built by
 * MobileLoginPlugin.buildResultJson and passes it to the page.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase;

class MobileLoginCallback implements MobileLoginManager.OnLoginListener {
    final MobileLoginPlugin plugin;
    final IReactAndWebPluginBase.CallBack callBack;

    MobileLoginCallback(MobileLoginPlugin plugin, IReactAndWebPluginBase.CallBack callBack) {
        this.plugin = plugin;
        this.callBack = callBack;
    }

    @Override
    public void onLogin(boolean isNewWxId) {
        // A successful login always reports code 0 and is_bind true; isNewWxId is not passed on.
        callBack.onResult(plugin.buildResultJson(0, "success", true));
    }

    @Override
    public void onInvalid(int code) {
        // An invalid result keeps is_bind true, while unbind and error outcomes report false.
        callBack.onResult(plugin.buildResultJson(code, "", true));
    }

    @Override
    public void onUnbind(int code) {
        callBack.onResult(plugin.buildResultJson(code, "", false));
    }

    @Override
    public void onError(int code, String message) {
        callBack.onResult(plugin.buildResultJson(code, message, false));
    }
}
