package com.tencent.k12.module.webapi.Plugin.Plugins;

import android.app.Activity;

import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase;

/**
 * This has the same contract as callNativeMethord: true means the key was handled here.
 */
public interface INativeMethod
{

    /**
     * js require native提供的功能
     *
     * @param key
     * @param jsonInfo
     * @param callback
     * @return 是否成功调用
     */
    boolean call(Activity activity, String key, String jsonInfo, IReactAndWebPluginBase.CallBack callback);
}
