/*
 * Bound service whose binder is a CocosServerStub built with this service, so a client that binds
 * gets a SubCallMainInterface into this process. When the service is destroyed, it posts the
 * event_cocos_on_destroy notification to the UI thread.
 */
package com.tencent.k12.cocos.processbridge;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.subprocess.aidl.SubCallMainInterface;

public class CocosServerService extends Service {
    private final String tag = "CocosServerService";

    private SubCallMainInterface.Stub binder = new CocosServerStub(this);

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(tag, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(tag, "onDestroy");
        // The notification is queued, so listeners run on the UI thread after onDestroy has
        // returned.
        ThreadMgr.postToUIThread(() -> notifyCocosDestroy());
    }

    private static void notifyCocosDestroy() {
        EventMgr.getInstance().notify("event_cocos_on_destroy", null);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
