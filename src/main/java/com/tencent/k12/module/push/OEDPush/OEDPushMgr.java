/*
 * Static facade over OEDPushClientService: startOEDPushService binds it with BIND_AUTO_CREATE, and
 * once PushServiceConnection stores the bound instance in service, the other calls delegate to it.
 * Binding is asynchronous, so any call made before onServiceConnected only logs and returns, and
 * isOpened reports false.
 */
package com.tencent.k12.module.push.OEDPush;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.tencent.k12.common.utils.LogUtils;

public class OEDPushMgr {
    private static final String TAG = "OEDPushMgr";
    /**
     * Set by PushServiceConnection.onServiceConnected; null until the first bind completes.
     */
    static OEDPushClientService service;
    static OEDPushClientService.OEDPushClientBinder binder;
    private static ServiceConnection serviceConnection = new PushServiceConnection();

    public static void startOEDPushService(Context context) {
        Intent serviceIntent = new Intent(context, OEDPushClientService.class);
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unbinding triggers the service's onUnbind, which stops the heartbeat; if no other client
     * stays bound, Android then destroys the service and onDestroy closes the channel.
     */
    public static void unbindOEDPushService(Context context) {
        context.unbindService(serviceConnection);
    }

    public static void sendMessage(String msg) {
        // A null message is dropped here; a message for a closed channel is dropped inside the
        // service.
        if (msg == null) {
            return;
        }
        if (null == service) {
            LogUtils.d(TAG, "WebSocketService is not bind");
            return;
        }
        service.sendMessage(msg);
    }

    public static boolean isOpened() {
        if (null == service) {
            LogUtils.d(TAG, "WebSocketService is not bind");
            return false;
        }
        return service.isOpened();
    }

    public static void setOEDEventListener(OEDEventListener eventListener) {
        if (null == service) {
            LogUtils.d(TAG, "WebSocketService is not bind");
            return;
        }
        service.addEventListener(eventListener);
    }

    public static void initSocketClient(String termId) {
        if (null == service) {
            LogUtils.d(TAG, "WebSocketService is not bind");
            return;
        }
        LogUtils.d(TAG, "initSocketClient roomId:%s", termId);
        // termId becomes the room id used in the connect URL.
        service.initSocketClient(termId);
    }

    public static void closeChannel() {
        if (null == service) {
            LogUtils.d(TAG, "WebSocketService is not bind");
            return;
        }
        LogUtils.d(TAG, "closeChannel");
        service.closeConnect();
    }

    public static void startHeartBeat(int interval) {
        if (null == service) {
            LogUtils.d(TAG, "WebSocketService is not bind");
            return;
        }
        service.startHeartBeat(interval);
    }

}
