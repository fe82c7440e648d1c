/*
 * Defines the contract every plugin meets: handle a keyed call from a page and answer through a
 * callback.
 */
package com.tencent.k12.module.webapi.Plugin.Base;

import android.app.Activity;

public interface IReactAndWebPluginBase {
    public interface CallBack{
        public void onResult(String jsonResult);
    }
    boolean callNativeMethord(Activity activity, String key, String jsonInfo, CallBack callback);
}
