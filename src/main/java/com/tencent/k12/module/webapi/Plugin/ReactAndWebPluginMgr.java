/*
 * Routes keyed calls from pages to the registered plugins, offering each call to them in
 * registration order until one claims it.
 */
package com.tencent.k12.module.webapi.Plugin;

import android.app.Activity;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactAndWebPluginMgr {
    /**
     * Filled once, when the class is initialized, from CommonReactAndWebPluginList; plugins added
     * later join the end of the search order.
     */
    public static List<IReactAndWebPluginBase> registeredPlugins = new ArrayList<>();
    static {
        Collections.addAll(registeredPlugins, CommonReactAndWebPluginList.plugins);
    }
    public static void callPlugin(Activity activity, String key, String jsonInfo, IReactAndWebPluginBase.CallBack callback) {
        LogUtils.i("ReactAndWeb", "callPlugin" + key + jsonInfo);
        // 遍历注册的所有的plugin，callNativeMethord返回true时停止
        for (IReactAndWebPluginBase plugin : registeredPlugins) {
            // If no plugin claims the key, the call ends silently and the callback is never
            // invoked.
            if (plugin.callNativeMethord(activity,key,jsonInfo,callback)) {
                break;
            }
        }
    }
}
