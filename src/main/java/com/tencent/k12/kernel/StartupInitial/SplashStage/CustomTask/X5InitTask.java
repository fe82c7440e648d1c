/*
 * Initialises the X5 web engine on whatever thread runs this task. It applies TBS settings,
 * registers the pre-init callback with preInit, then starts the X5 environment with the same
 * callback.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import android.content.Context;

import com.tencent.edu.utils.EduLog;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

class X5InitTask implements Runnable {
    final StartupInitQbSdk sdk;
    final Context context;
    final QbSdk.PreInitCallback callback;

    X5InitTask(StartupInitQbSdk sdk, Context context, QbSdk.PreInitCallback callback) {
        this.sdk = sdk;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        // Settings are applied first, so they are already in place when the two QbSdk calls below
        // start.
        QbSdk.initTbsSettings(map);
        QbSdk.preInit(context, callback);// 设置X5初始化完成的回调接口
        QbSdk.initX5Environment(context, callback);
        // Logged as soon as the calls return; it does not wait for the callback's finish events.
        EduLog.i("QbSdk", "x5 webView install success");
    }
}
