/*
 * Claims only the "changePageOrStepCallback" key, and only inside a classroom or live-player
 * activity, relaying the page's JSON unchanged as an "ev_change_pageorstep" event.
 */
package com.tencent.k12.module.webapi.Plugin.Plugins;

import android.app.Activity;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;
import com.tencent.k12.module.webapi.Plugin.Base.IReactAndWebPluginBase;

public class H5PPTPlugin implements IReactAndWebPluginBase {

    @Override
    public boolean callNativeMethord(Activity activity, String key, String jsonInfo, CallBack callback) {
        // Returning false on a null activity lets the manager try the remaining plugins.
        if (activity == null){
            return false;
        }
        if ((activity instanceof ClassroomActivity) || (activity instanceof TXVideoPlayerLiveActivity)){
            if (key.equals("changePageOrStepCallback")) {
                LogUtils.i("H5PPTPlugin", "receive callback, param is %s", jsonInfo);
                EventMgr.getInstance().notify("ev_change_pageorstep", jsonInfo);
                if (callback != null) {
                    // The page gets a null result; the reply only signals that the event was
                    // posted.
                    callback.onResult(null);
                }
                return true;
            }
        }
        // Any other key or activity type is left unclaimed.
        return false;
    }
}
